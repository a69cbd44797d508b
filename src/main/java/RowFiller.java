/** Fills a row span of the raster (Raster.fillSpan) under the names the drawing code uses. */
final class RowFiller {
	/**
	 * Both names pass the same arguments to Raster.fillSpan; only the name differs.
	 */
	static final void fillRow(int colour, int from, int to, int guard, int[] row) {
		Raster.fillSpan(colour, from, to, guard, row);
	}

	static final void fillSpan(int colour, int from, int to, int guard, int[] row) {
		Raster.fillSpan(colour, from, to, guard, row);
	}
}
