/** The draw distances, in tiles, for the large map area (see SceneConfig). */
final class LargeSceneSizes {
	/**
	 * Three sizes, each 25 tiles when the table starts.
	 */
	static int[] values = { 25, 25, 25 };
}
