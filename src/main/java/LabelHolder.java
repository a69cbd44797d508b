/**
 * How far right of the canvas's left edge the hover text is drawn when it has no component of
 * its own (CachingTimerState.drawHoverText adds 4 to it).
 */
final class LabelHolder {
	/**
	 * An x offset in pixels; the hover text lands at labelOffset + 4.
	 */
	static int labelOffset;
}
