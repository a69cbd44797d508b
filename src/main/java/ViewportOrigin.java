/**
 * The left edge of the 3D view on the canvas, as ViewportLayout.computeViewport last laid it out.
 */
final class ViewportOrigin {
	/**
	 * Zero until the view is first laid out.
	 */
	static int x;
}
