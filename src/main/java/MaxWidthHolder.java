/**
 * The widest scale the 3D view may take (ViewportLayout.computeViewport).
 */
final class MaxWidthHolder {
	/**
	 * The wide end of the width scale; MapRegionLoader2.startWidth, 256, is the narrow end.
	 */
	static int maxWidth = 320;
}
