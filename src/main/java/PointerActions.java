/** What a click does at a point of the window (FlagHolder.applySelection). */
final class PointerActions {
	/**
	 * Acts at point (x, y) of the window (the canvas offset already added). What the act is, is
	 * not in the code, so nothing happens yet. Callers pass 15460.
	 */
	static final void handleAt(int guard, int x, int y) {
	}
}
