/**
 * A shape that the shape texture operation (RegionTextureOperation) draws into its rows, through
 * Raster and inside RasterClip. Coordinates are texture units, 0 to 4096 across the texture, scaled
 * to the texture's size when the shape is drawn. widthMultiplier is the outline colour and
 * heightMultiplier the fill colour, each -1 where the shape has none; a colour is a packed 0xRRGGBB
 * for a colour texture and a value of 0 to 4096 for a monochrome one.
 */
abstract class TextureShape {
	int widthMultiplier;
	int heightMultiplier;

	TextureShape(int outline, int fill) {
		widthMultiplier = outline;
		heightMultiplier = fill;
	}

	/** Draws the outline only. */
	abstract void drawWidthScaled(int guard, int height, int width);

	/** Draws the fill, then the outline over it. */
	abstract void drawScaled(int width, int guard, int height);

	/** Draws the fill only. */
	abstract void drawHeightScaled(int height, int width, int guard);

	/** A texture coordinate (0 to 4096) as a pixel of a side of the given size. */
	static final int scale(int coordinate, int size) {
		// Example: 2048 on a 256-pixel side gives 2048 * 256 >> 12 = 128; 4096 gives 256, one past
		// the last pixel.
		return coordinate * size >> 12;
	}

	/** Sets pixels from up to, but not including, to on the given row, inside the clip. */
	static final void fillRow(int colour, int from, int to, int row) {
		if (row < RasterClip.minY || row > RasterClip.maxY)
			return;
		if (from < RasterClip.minX)
			from = RasterClip.minX;
		// to is exclusive, so capping it at maxX + 1 still fills the clip's last column.
		if (to > RasterClip.maxX + 1)
			to = RasterClip.maxX + 1;
		// An empty span, or one wholly outside the clip, leaves the row untouched.
		if (from < to)
			Raster.fillSpan(colour, from, to, -22816, Raster.rows[row]);
	}

	static final void plot(int colour, int x, int y) {
		if (x >= RasterClip.minX && x <= RasterClip.maxX && y >= RasterClip.minY && y <= RasterClip.maxY)
			Raster.rows[y][x] = colour;
	}

	/** A one pixel wide line from (x0, y0) to (x1, y1), both ends drawn. */
	static final void drawLine(int colour, int x0, int y0, int x1, int y1) {
		int dx = x1 > x0 ? x1 - x0 : x0 - x1;
		int dy = y1 > y0 ? y1 - y0 : y0 - y1;
		int stepX = x0 < x1 ? 1 : -1;
		int stepY = y0 < y1 ? 1 : -1;
		// Bresenham's error term; both steps can fire in one pass, giving a diagonal move.
		int error = dx - dy;
		while (true) {
			plot(colour, x0, y0);
			// Checked after plotting, so both ends are drawn and a zero-length line is one pixel.
			if (x0 == x1 && y0 == y1)
				return;
			int doubled = error * 2;
			if (doubled > -dy) {
				error -= dy;
				x0 += stepX;
			}
			if (doubled < dx) {
				error += dx;
				y0 += stepY;
			}
		}
	}
}
