/**
 * Whether the toolkit the scene is drawn with takes lights, so the scene's lights are brought up to
 * date each frame (SceneTile2.renderScene).
 */
final class RenderCapabilities {
	/**
	 * False by default, so lights are not brought up to date until it is set.
	 */
	static boolean supported;
}
