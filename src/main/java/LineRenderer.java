/**
 * Draws one-pixel lines into the Raster, inside RasterClip.
 */
final class LineRenderer {

	/**
	 * Draws the line from (x1, y1) to (x2, y2), both ends included, in colour: one pixel per step
	 * along the longer axis, the other coordinate rounded.
	 */
	static final void drawLine(int x2, int y2, int colour, int y1, int x1, int guard) {
		// Any other guard draws nothing.
		if (guard != 25341)
			return;
		int dx = x2 - x1;
		int dy = y2 - y1;
		// Steps follow the longer axis: (0,0) to (5,2) takes 5 steps and plots 6 pixels.
		int steps = Math.max(dx < 0 ? -dx : dx, dy < 0 ? -dy : dy);
		// Equal ends plot one pixel and avoid dividing by zero below.
		if (steps == 0) {
			plot(x1, y1, colour);
			return;
		}
		// 16.16 fixed point, starting half a pixel in so the minor axis rounds.
		int x = (x1 << 16) + 32768;
		int y = (y1 << 16) + 32768;
		// For dy = 2 over 5 steps, stepY is 131072 / 5 = 26214.
		int stepX = (dx << 16) / steps;
		int stepY = (dy << 16) / steps;
		for (int step = 0; step <= steps; step++) {
			plot(x >> 16, y >> 16, colour);
			x += stepX;
			y += stepY;
		}
	}

	private static final void plot(int x, int y, int colour) {
		// Pixels outside the clip are skipped, so a line may cross its edges.
		if (x >= RasterClip.minX && x <= RasterClip.maxX && y >= RasterClip.minY && y <= RasterClip.maxY)
			Raster.rows[y][x] = colour;
	}
}
