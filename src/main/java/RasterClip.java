/**
 * The clip rectangle of the Raster: shapes draw columns minX to maxX and rows minY to maxY, all
 * inclusive.
 */
final class RasterClip {
	static int minX;
	static int maxX;
	static int minY;
	static int maxY;

	/** Clips to columns left up to right and rows top up to bottom, right and bottom exclusive. */
	static final void setBounds(int left, int right, int bottom, byte guard, int top) {
		// Any guard other than 3 leaves the clip unchanged.
		if (guard != 3)
			return;
		minX = left < 0 ? 0 : left;
		// Clamped to the raster and made inclusive: right 640 on a 640-wide raster gives maxX 639.
		maxX = (right > Raster.width ? Raster.width : right) - 1;
		minY = top < 0 ? 0 : top;
		maxY = (bottom > Raster.height ? Raster.height : bottom) - 1;
	}
}
