/**
 * Per tile of the scene while the default grounds are in use: a value whose top byte marks it
 * set. A loc that ToggleSetting.flood spreads over several tiles gives every tile of its
 * footprint the set value of one of them, with TileShortGrid and TileByteGrid alongside.
 */
final class TileValueGrid {
	/**
	 * A value whose top byte is zero counts as unset.
	 */
	static int[][] values = new int[ByteStore.mapSize][SceneSize.mapLength];
}
