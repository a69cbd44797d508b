/**
 * The width of the 3D view, as ViewportLayout.computeViewport last laid it out.
 */
final class ViewportSize {
	/**
	 * Held as a short, so only widths from 0 to 32767 fit.
	 */
	static short viewportWidth;
}
