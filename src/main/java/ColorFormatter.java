/**
 * The suffix a definition's suffix data (ItemDefinition, LocDefinition and CachedDefinition
 * .suffixData) adds to the hover text: an icon tag (<img=n>) per entry, in order. The program
 * shows nothing more of the data than that it is a list of ints appended to the text, so this is
 * the plainest reading.
 */
final class ColorFormatter {
	/** Every caller passes 106. */
	static final String formatColors(byte guard, int[] colors) {
		StringBuilder suffix = new StringBuilder();
		// Each int becomes one tag, in order; for example, {3, 7} gives "<img=3><img=7>".
		for (int index = 0; index < colors.length; index++)
			suffix.append("<img=").append(colors[index]).append('>');
		return suffix.toString();
	}
}
