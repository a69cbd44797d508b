/** Linear interpolation: from a at t = 0 to b at t = 1. */
final class Interpolation {

	static final float lerp(float a, byte guard, float t, float b) {
		// A t outside 0..1 extrapolates: a = 2, b = 6, t = 0.5 gives 4, t = 2 gives 10.
		return a + t * (b - a);
	}
}
