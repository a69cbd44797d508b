/**
 * How far the scene is drawn around the camera, in tiles: sizes for the normal map area and
 * LargeSceneSizes for the large one, both picked by sizeIndex (RegionLoader). The values are the
 * plainest the code allows: one draw distance, 25 tiles, for every index.
 */
final class SceneConfig {
	static int sizeIndex;
	/**
	 * Three entries, so sizeIndex must be 0 to 2.
	 */
	static int[] sizes = { 25, 25, 25 };
}
