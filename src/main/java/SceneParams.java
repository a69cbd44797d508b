/**
 * The second setting Scene.init is given when the scene is built (RegionLoader).
 */
final class SceneParams {
	/**
	 * Static, so a build that does not set it again sees the last value.
	 */
	static int value;
}
