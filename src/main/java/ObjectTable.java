/**
 * Draws the outline of a rectangle, several pixels thick, into the Raster when it lies wholly
 * inside the clip (TileEntry.drawClipped).
 */
final class ObjectTable {


	/**
	 * Outlines columns left to right and rows top to bottom, all inclusive, with a band thickness
	 * pixels wide in colour. A guard other than 126 draws nothing.
	 */
	static final void draw(int top, int right, byte guard, int left, int colour, int bottom, int thickness) {
		if (guard != 126)
			return;
		for (int row = top; row <= bottom; row++) {
			// Every row from top to bottom must be an index of Raster.rows, which is why the
			// rectangle must lie inside the clip.
			int[] pixels = Raster.rows[row];
			// Rows within thickness of the top or bottom are filled across; the rows between get
			// only the two side bands.
			if (row < top + thickness || row > bottom - thickness) {
				Raster.fillSpan(colour, left, right + 1, -22816, pixels);
			} else {
				Raster.fillSpan(colour, left, left + thickness, -22816, pixels);
				// The span end is exclusive: left 10, right 19, thickness 2 fill 10 to 11 and 18
				// to 19.
				Raster.fillSpan(colour, right + 1 - thickness, right + 1, -22816, pixels);
			}
		}
	}
}
