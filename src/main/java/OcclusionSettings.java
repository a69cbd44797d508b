/**
 * Whether the frame being drawn (SceneTile2.renderScene) hides the tiles the toolkit reports as
 * occluded; without it every tile counts as visible.
 */
final class OcclusionSettings {
	/**
	 * Starts false, so until something sets it no tile is hidden.
	 */
	static boolean enabled;
}
