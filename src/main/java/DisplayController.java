/** AlternateApplier.apply under the name the developer console calls it by, with the height before the width. */
final class DisplayController {
	/**
	 * Swaps height and width back into apply's width-first order.
	 */
	static final void setWindowMode(boolean remember, boolean layout, int mode, int height, int width) { AlternateApplier.apply(remember, layout, mode, width, height); }
}
