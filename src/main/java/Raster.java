/**
 * The int raster that two-dimensional shapes are drawn into, a row array per line (a texture
 * operation draws its shapes into its rows), with its size. Drawing is kept inside RasterClip.
 */
final class Raster {
	static int[][] rows;
	static int width;
	static int height;

	/** Draws into the given rows from now on; the clip is reset to the whole raster. */
	static final void setTarget(boolean resetClip, int[][] target) {
		rows = target;
		height = target.length;
		// A raster with no rows gets width 0. All rows are taken to share row 0's length.
		width = height > 0 ? target[0].length : 0;
		// Without resetClip, the earlier clip bounds stay as they were.
		if (resetClip)
			RasterClip.setBounds(0, width, height, (byte) 3, 0);
	}

	/** Sets row[from] up to, but not including, row[to] to colour. */
	static final void fillSpan(int colour, int from, int to, int guard, int[] row) {
		// Any other guard makes this do nothing.
		if (guard != -22816)
			return;
		// Draws nothing when from is at or past to.
		for (int x = from; x < to; x++)
			row[x] = colour;
	}
}
