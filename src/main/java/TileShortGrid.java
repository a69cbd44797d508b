/** Per tile of the scene, the short that goes with TileValueGrid's value (ToggleSetting.flood). */
final class TileShortGrid {
	/**
	 * Allocated at class load, matched entry for entry with TileValueGrid's values.
	 */
	static short[][] values = new short[ByteStore.mapSize][SceneSize.mapLength];
}
