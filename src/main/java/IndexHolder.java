/**
 * The fourth of the five index arrays a frame is drawn with, published for LocFilter.process
 * (SceneTile2.renderScene).
 */
final class IndexHolder {
	/**
	 * Null until SceneTile2.renderScene publishes it.
	 */
	static int[] indices;
}
