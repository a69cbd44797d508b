/**
 * The world map's label font for the medium size (ImageFormatFlags.selectFormat), set when the
 * map's fonts are loaded and dropped by AwtKeyboard.resetGlobals.
 */
final class FormatEntry {
	/**
	 * Null both before the fonts load and after resetGlobals; check before use.
	 */
	static FileCacheIndex mediumIndex;
}
