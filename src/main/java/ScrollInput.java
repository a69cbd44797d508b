/**
 * The mouse wheel rotation gathered since the developer console last scrolled (positive towards
 * the user); TextInputState.processKeyboardInput scrolls by it and sets it back to 0.
 */
final class ScrollInput {
	/**
	 * Rotations add up, positive and negative, until the console uses them and zeroes this.
	 */
	static int initCount;
}
