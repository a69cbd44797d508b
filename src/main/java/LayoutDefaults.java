/**
 * The world map's label font for the huge size (ImageFormatFlags.selectFormat), set when the map's
 * fonts are loaded and dropped by AwtKeyboard.resetGlobals.
 */
final class LayoutDefaults {
	/**
	 * Null until the map's fonts are loaded, and again after resetGlobals.
	 */
	static FileCacheIndex hugeIndex;
}
