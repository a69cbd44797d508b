/**
 * The key each tile of the tiled frame's grid (TileGrid) holds, row by row; a tile whose key is
 * MinimapColors.defaultValue is drawn again (MapArea.fillRegionColor marks them).
 */
final class MinimapPixels {
	/**
	 * One key per tile, row after row, so a tile's index is its row times the tiles across, plus
	 * its column.
	 */
	static int[] pixels;
}
