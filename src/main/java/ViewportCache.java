/**
 * The toolkit's viewport as it was before the scene was split between the drawing threads
 * (SceneTile2.renderScene).
 */
final class ViewportCache {
	/**
	 * Null until the viewport is first saved.
	 */
	static int[] savedViewport;
}
