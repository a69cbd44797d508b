/** The easing curve of gradient noise: 6t^5 - 15t^4 + 10t^3, flat at both ends of a cell. */
final class NoiseCurve {

	/**
	 * Takes t from 0 to 1: fade(0) is 0, fade(0.5) is 0.5, fade(1) is 1.
	 */
	static final float fade(int guard, float t) {
		return t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
	}
}
