/**
 * Scene units per tile side: 512 fine units, as TileScale.shift (9) implies.
 */
final class TileSize {
	/**
	 * Kept equal to TileScale.tileUnit; the two are separate fields.
	 */
	static int units = 512;
}
