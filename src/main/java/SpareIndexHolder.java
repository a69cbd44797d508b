/**
 * The scale of the 3D view (its width scale times its width over 334), as
 * ViewportLayout.computeViewport last laid it out.
 */
final class SpareIndexHolder {
	/**
	 * Stays 0 until ViewportLayout.computeViewport first lays out the view.
	 */
	static int spareIndex;
}
