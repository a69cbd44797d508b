/** Per-tile short data of the scene; TileShapeBuilder.clearWorldData drops it with the world. */
final class TileShortData {
	/**
	 * Null until built and after clearWorldData; readers must allow for null.
	 */
	static short[][][] shortData;
}
