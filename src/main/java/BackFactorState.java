/**
 * The intensity of the light from behind (the sun's back light) the environment fade has reached.
 */
final class BackFactorState {
	/**
	 * Moves from BackFactorSource.startSunBackFactor toward the target as the fade runs.
	 */
	static float currentSunBackFactor;
}
