/**
 * A value the server sends with EntityLookup.flagValueA.
 */
final class TileFlags {
	static int extraFlag;
}
