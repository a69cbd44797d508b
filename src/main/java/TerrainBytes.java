/** Per-tile byte data of the built terrain; TileShapeBuilder.clearWorldData drops it with the world. */
final class TerrainBytes {
	/**
	 * Null once the world is dropped. There is one byte per tile, indexed three ways.
	 */
	static byte[][][] tileBytes;
}
