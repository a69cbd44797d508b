/**
 * True while the scene is drawn with occlusion culling: SceneTile2.renderScene sets it when it
 * builds the visibility of the view and clears it otherwise; the visibility tests read it.
 */
final class HighDetailFlag {
    /**
     * Set and cleared per frame by renderScene, unlike enabled, which holds for a whole build;
     * read outside a frame, it keeps the last frame's value.
     */
    static boolean active;

	/** Whether the scene is built in high detail (RegionLoader sets it before a build). */
	static boolean enabled;

	/**
	 * As a holder: the third corner of each triangle of the tile shapes drawn with blended
	 * overlays (see BlendedTriangleB).
	 */
	static int[][] blendedVertexC = {
			{12, 12, 12, 12},
			{12, 12, 12, 12, 12, 12},
			{5, 5, 5, 1},
			{5, 1, 1, 5},
			{5, 5, 5},
			{5, 5, 5},
			{12, 12, 12, 12, 12, 12},
			{1, 12, 12, 12, 7, 12},
			{1, 1, 7, 1},
			{8, 9, 9, 8, 8, 8, 2, 9},
			{8, 8, 9, 8, 9, 9},
			{11, 10, 11, 10, 7, 11, 3, 11},
			{12, 12, 12, 12} };
}
