/**
 * The dot product of a corner's distances with one of eight gradients, whose components are each
 * +1 or -1; bits 0, 1 and 2 of the hash flip the sign of the first, second and third distance.
 */
final class NoiseGradient {

	/**
	 * A hash of 5 sets bits 0 and 2, giving -a + b - c.
	 */
	static final float dot(float a, int guard, float b, float c, int hash) {
		return ((hash & 1) == 0 ? a : -a) + ((hash & 2) == 0 ? b : -b) + ((hash & 4) == 0 ? c : -c);
	}
}
