/**
 * The ambient light the environment fade started from.
 */
final class AmbientSource {
	/**
	 * Kept fixed while fading, so each step blends from this start value.
	 */
	static float startAmbient;
}
