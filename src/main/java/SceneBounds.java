/**
 * The lowest tile x of the scene drawn this frame: the camera's tile less the draw distance, no
 * lower than 0 (SceneTile2.renderScene; BaseX.offset is what was cut off).
 */
final class SceneBounds {
	/**
	 * Never below 0: a camera tile of 10 with a distance of 25 gives 0, and 15 tiles are cut.
	 */
	static int defaultMode;
}
