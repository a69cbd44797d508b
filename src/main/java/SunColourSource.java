/**
 * The sun colour (0xRRGGBB) the environment fade started from.
 */
final class SunColourSource {
	/**
	 * Zero until a fade sets it, which reads as black.
	 */
	static int startSunColour;
}
