/** Per-tile int data of the scene's lighting; TileShapeBuilder.clearWorldData drops it with the world. */
final class LightingNode {
	/**
	 * Null once clearWorldData has dropped it with the world.
	 */
	static int[][][] tileIntData;
}
