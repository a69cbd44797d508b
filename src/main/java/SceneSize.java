/**
 * The length of the loaded map along y, in tiles; ByteStore.mapSize is its extent along x.
 */
final class SceneSize {
	/**
	 * 104 tiles is 13 chunks of 8 tiles.
	 */
	static int mapLength = 104;
}
