/**
 * Holds the animation-sequence loader and two small tables that the texture operations share:
 * the texture x coordinate of each column (0 to 4095 across the width) and a wrapping modulo.
 */
final class AngleMath {
	/** The sequence loader (archive 20, with frame bases 0 and frames 1), made at startup. */
	static ResourceCache3 animationLoader;
	/**
	 * columnPositions[x] is the texture coordinate of column x, (x << 12) / width, written where
	 * the texture size is set.
	 */
	static int[] columnPositions;
	static int counter;

	/**
	 * value modulo bound, always in 0..bound-1 for a positive bound, so that -1 wraps to
	 * bound - 1.
	 */
	static final int floorMod(int value, int bound, int guard) {
		if (guard != -441893025)
			counter = 0;
		// Java's % keeps the sign of value, so -1 % 8 is -1; adding bound turns it into 7.
		int result = value % bound;
		if (result < 0)
			result += bound;
		return result;
	}
}
