/**
 * How many tiles the scene is drawn around the camera's tile in each direction (Scene.init sets it
 * from the draw distance); the visibility grids are twice this plus one across.
 */
final class BoxOccluder {
	/**
	 * Example: an offset of 52 makes the grids 2 * 52 + 1 = 105 tiles across.
	 */
	static int regionOffset;
}
