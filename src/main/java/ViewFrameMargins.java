/**
 * Places the frame around the game view: the margins on each side that window mode 0 grows the
 * frame by (FrameOffsets, IntHashTable.updateViewport). TextureCube.initRenderState applies them
 * last, after the mode and the tile grid are set.
 */
final class ViewFrameMargins {

	/**
	 * Only stores the two margins; nothing is laid out again here.
	 */
	static final void apply(int guard, int x, int y) {
		FrameOffsets.marginX = x;
		FrameOffsets.marginY = y;
	}
}
