/**
 * Loc shapes as scene entities use them.
 */
final class LocShapes {

	/**
	 * The tile edges a wall of the given shape and rotation closes, one bit per edge counted from
	 * the west edge clockwise (1 west, 2 north, 4 east, 8 south): a straight wall (shape 0) closes
	 * the edge its rotation names, an L-shaped wall (shape 2) that edge and the next one clockwise;
	 * other shapes close none.
	 */
	static final int orientationFlags(int shape, int rotation, byte guard) {
		if (shape == 0)
			return 1 << (rotation & 3);
		// For example, shape 2 at rotation 3 closes south (8) and west (1), giving 9.
		if (shape == 2)
			return 1 << (rotation & 3) | 1 << (rotation + 1 & 3);
		return 0;
	}
}
