/**
 * The tiled frame: for each of its tiles (rows of TileGrid.columns), the mark it was last given;
 * a tile whose mark is TileFlags.defaultValue is drawn again (TextureSprite.drawVisibleTiles).
 */
final class TileCache {
	/**
	 * Indexed by tile, row by row: row * TileGrid.columns plus column.
	 */
	static int[] tileKeys;
}
