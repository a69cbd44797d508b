/**
 * As a holder: the key that marks a tile of the tiled frame's grid to be drawn again
 * (MinimapPixels), and the colour of each tile of the map as its overlay gives it
 * (MinimapTileMarker.setTileData fills it while the map is built, when it is allocated).
 */
final class MinimapColors {
	static int defaultValue;
	/**
	 * Stays null until the map build allocates it.
	 */
	static int[][] tileRgb;
}
