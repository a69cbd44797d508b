/**
 * The intensity of the light from behind the environment fade started from.
 */
final class BackFactorSource {
	/**
	 * The fade blends from this value toward its target.
	 */
	static float startSunBackFactor;
}
