/**
 * The top edge of the 3D view on the canvas, as ViewportLayout.computeViewport last laid it out.
 */
final class SpareCounterHolder {
	/**
	 * Stays 0 until ViewportLayout.computeViewport first lays out the view.
	 */
	static int spareCounter;
}
