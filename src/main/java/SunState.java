/**
 * The sun colour (0xRRGGBB) the environment fade has reached.
 */
final class SunState {
	/**
	 * Zero, so black, until the fade writes it.
	 */
	static int resetValue;
}
