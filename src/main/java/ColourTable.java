/**
 * The colour lookup table: 65536 opaque RGB values indexed by a packed 16-bit colour (6 bits hue,
 * 3 bits saturation, 7 bits brightness). AwtKeyboard.buildColourTable fills it once.
 */
final class ColourTable {
	/**
	 * Index 0 to 65535 only; a packed value wider than 16 bits falls outside the table.
	 */
	static int[] hsvToRgb;
}
