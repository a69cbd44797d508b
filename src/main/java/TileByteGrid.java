/** Per tile of the scene, the byte that goes with TileValueGrid's value (ToggleSetting.flood). */
final class TileByteGrid {
	/**
	 * Sized at class load from the map dimensions; later changes to them are not followed.
	 */
	static byte[][] values = new byte[ByteStore.mapSize][SceneSize.mapLength];
}
