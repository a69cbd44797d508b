/**
 * The fog colour (0xRRGGBB) the environment fade started from.
 */
final class FogColourSource {
	/**
	 * Zero until the first fade sets it.
	 */
	static int startFogColour;
}
