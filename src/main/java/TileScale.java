/**
 * The size of a map tile in world units: a tile is 1 << shift = tileUnit units across, so world
 * coordinates >> shift give tile coordinates.
 */
final class TileScale {
	static int shift = 9;
	/**
	 * Must stay 1 << shift, or tile and world conversions disagree.
	 */
	static int tileUnit = 512;
}
