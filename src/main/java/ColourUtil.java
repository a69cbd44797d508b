/**
 * Packs a colour into the 16 bits the toolkits index their colour table with (ColourTable): hue in
 * the top 6 bits, saturation in the next 3 and lightness in the low 7.
 */
final class ColourUtil {

	/** hue, saturation and lightness run from 0 to 255; each keeps its high bits. */
	static final int packHsl(int hue, int lightness, int guard, int saturation) {
		return (hue >> 2) << 10 | (saturation >> 5) << 7 | lightness >> 1;
	}
}
