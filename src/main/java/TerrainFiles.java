/**
 * The terrain ("m") file of each region of the area being loaded, once it has arrived.
 */
final class TerrainFiles {
	/**
	 * Null entries are regions still missing, and TerrainDecoder skips them.
	 */
	static byte[][] terrain;
}
