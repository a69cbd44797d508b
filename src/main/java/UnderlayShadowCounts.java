/**
 * The narrowest aspect the 3D view may take (ViewportLayout.computeViewport): below it the view
 * is shortened, with bars above and below.
 */
final class UnderlayShadowCounts {
	static int minRatio = 1;
}
