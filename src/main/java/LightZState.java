/**
 * The light Z the environment fade has reached.
 */
final class LightZState {
	/**
	 * A float, 0 until the fade first sets it.
	 */
	static float currentLightZ;
}
