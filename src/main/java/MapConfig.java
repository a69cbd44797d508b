/**
 * The width of the scene in tiles; ByteStore.mapSize is its length.
 */
final class MapConfig {
	/**
	 * 104 tiles, which is 13 chunks of 8.
	 */
	static int mapWidth = 104;
}
