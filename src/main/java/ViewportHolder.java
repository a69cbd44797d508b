/**
 * The box the hover text was last drawn in, as TextRenderer.draw fills it in: x, y, width and
 * height (CachingTimerState.drawHoverText marks it for redrawing).
 */
final class ViewportHolder {
	/**
	 * Four entries: x, y, width and height, in that order.
	 */
	static int[] viewport = new int[4];
}
