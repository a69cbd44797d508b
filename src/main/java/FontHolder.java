/**
 * The file of the p11 font ("p11_full"), as the last lookup found it (TextLookup.loadFileIndices,
 * CameraState.loadSpriteIndices).
 */
final class FontHolder {
	/**
	 * Zero until the first lookup sets it.
	 */
	static int p11FullIndex;
}
