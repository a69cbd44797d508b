/**
 * Draws a framed rectangle into the Raster when it lies wholly inside the clip
 * (RendererNode.drawBoundedRegion; ClippedRenderer.drawClipped draws the others).
 */
final class UnclippedRenderer {

	/**
	 * Fills columns left to right and rows top to bottom, all inclusive: a frame inset pixels wide
	 * in colour and the inside in innerColour. A guard other than 0 draws nothing.
	 */
	static final void drawUnclipped(int colour, int inset, int guard, int right, int innerColour, int top, int bottom,
			int left) {
		if (guard != 0)
			return;
		for (int row = top; row <= bottom; row++) {
			int[] pixels = Raster.rows[row];
			// Rows within inset of the top or bottom are all frame. The other rows are frame, then
			// inside, then frame.
			if (row < top + inset || row > bottom - inset) {
				// The span end is exclusive, hence right + 1. With left 0, right 9 and inset 2:
				// frame 0-1, inside 2-7, frame 8-9.
				Raster.fillSpan(colour, left, right + 1, -22816, pixels);
			} else {
				Raster.fillSpan(colour, left, left + inset, -22816, pixels);
				Raster.fillSpan(innerColour, left + inset, right + 1 - inset, -22816, pixels);
				Raster.fillSpan(colour, right + 1 - inset, right + 1, -22816, pixels);
			}
		}
	}
}
