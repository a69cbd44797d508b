/**
 * The sun intensity the environment fade started from.
 */
final class SunFactorSource {
	/**
	 * Zero until a fade sets it.
	 */
	static float startSunFactor;
}
