/**
 * True while the scene is drawn with occlusion culling: SceneTile2.renderScene sets it when it
 * builds the visibility of the view and clears it otherwise; the visibility tests read it.
 */
final class HighDetailFlag {
    static boolean active;

	/** Whether the scene is built in high detail (RegionLoader sets it before a build). */
	static boolean enabled;
}
