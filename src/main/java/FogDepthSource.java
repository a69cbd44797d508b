/**
 * The fog depth the environment fade started from.
 */
final class FogDepthSource {
	/**
	 * Zero until the first fade sets it.
	 */
	static int fadeCount;
}
