/**
 * The first of the five index arrays a frame is drawn with, published for LocFilter.process
 * (SceneTile2.renderScene).
 */
final class IndexStore {
	/**
	 * Null until SceneTile2.renderScene publishes it.
	 */
	static int[] indices;
}
