/**
 * Packs a colour into the 16 bits the toolkits index their colour table with (ColourTable): hue in
 * the top 6 bits, saturation in the next 3 and lightness in the low 7.
 */
final class ColourUtil {

	/**
	 * hue, saturation and lightness run from 0 to 255; each keeps its high bits. Very light colours
	 * keep less saturation, as TheoraDecoder.rgbToHsl packs them. Callers pass -25901.
	 */
	static final int packHsl(int hue, int lightness, int guard, int saturation) {
		// Each higher band halves the saturation once more; lightness 250 turns saturation 200
		// into 12, which packs as 0.
		if (lightness > 243)
			saturation >>= 4;
		else if (lightness > 217)
			saturation >>= 3;
		else if (lightness > 192)
			saturation >>= 2;
		else if (lightness > 179)
			saturation >>= 1;
		// For example, hue 255, saturation 255 and lightness 100 pack as 63 << 10 | 7 << 7 | 50 =
		// 65458.
		return (hue & 0xff) >> 2 << 10 | saturation >> 5 << 7 | lightness >> 1;
	}
}
