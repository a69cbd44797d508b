/**
 * The fog colour (0xRRGGBB) the environment fade has reached.
 */
final class FogState {
	/**
	 * Zero until the first fade sets it.
	 */
	static int unusedCountA;
}
