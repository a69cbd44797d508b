/** The size of a tile in the orthographic view, which "orthotilesize" sets. */
final class OrthoSettings {
	/**
	 * 0 until the "orthotilesize" command sets it.
	 */
	static int tileSize;
}
