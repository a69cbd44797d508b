/**
 * The clip bounds of the view (left, top, right, bottom) the scene is split into strips by
 * (SceneTile2.renderScene).
 */
final class ViewportBounds {
	/**
	 * Four entries, in the order left, top, right, bottom.
	 */
	static int[] values = new int[4];
}
