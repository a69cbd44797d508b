/**
 * The marks the roof flood fill (DecorationEntity.floodFillTiles) leaves on the tiles it reaches,
 * per plane: a tile holding the current mark has been reached this time.
 */
final class TileMarkers {
	/**
	 * Four planes, each allocated once at class load at the map size.
	 */
	static final byte[][][] visited = new byte[4][ByteStore.mapSize][SceneSize.mapLength];
}
