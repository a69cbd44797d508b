/**
 * The 3D view's width scale at its widest screen (ViewportLayout.computeViewport).
 */
final class EndWidthHolder {
	/**
	 * A scale rather than a pixel width, used for the widest screen.
	 */
	static int endWidth = 320;
}
