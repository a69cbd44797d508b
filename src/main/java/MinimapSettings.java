/**
 * How many tiles along each side the minimap is drawn in at a time (SizedGlTexture
 * .buildMinimapTexture): each square is drawn at 4 pixels a tile on the toolkit's screen and
 * copied into the minimap's picture. It must divide the 104 tiles of the view.
 */
final class MinimapSettings {
	/**
	 * 8 splits the 104 tiles into 13 squares a side, each 32 pixels wide at 4 pixels a tile.
	 */
	static int chunkSize = 8;
}
