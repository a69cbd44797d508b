/**
 * Per interface, the copies of its components that are drawn in place of the loaded ones
 * (ResourceCache.objectDefinitions) while set; ByteArrayNode.allocateRegionArrays makes the table
 * with a slot for every interface.
 */
final class ClippedRenderer {
	static ObjectDefinition[][] clippedGroups;
	/** The descriptor of the third last server packet read (see CacheReference). */
	static Cache cache;

	/**
	 * UnclippedRenderer.drawUnclipped for a rectangle that may cross the clip: the same frame in
	 * colour, inset pixels wide, round innerColour, drawn only inside RasterClip. A guard other
	 * than 96 draws nothing.
	 */
	static final void drawClipped(byte guard, int right, int innerColour, int top, int colour, int bottom, int inset,
			int left) {
		if (guard != 96)
			return;
		// Rows are clamped to RasterClip.minY and maxY, so only the visible part of the frame is
		// walked.
		int firstRow = top < RasterClip.minY ? RasterClip.minY : top;
		int lastRow = bottom > RasterClip.maxY ? RasterClip.maxY : bottom;
		for (int row = firstRow; row <= lastRow; row++) {
			int[] pixels = Raster.rows[row];
			// The first and last inset rows are solid frame. For example, with top 10, bottom 20
			// and inset 2, rows 10, 11, 19 and 20 are full width, and rows 12 to 18 get 2-pixel
			// sides.
			if (row < top + inset || row > bottom - inset) {
				fillClippedSpan(colour, left, right + 1, pixels);
			} else {
				fillClippedSpan(colour, left, left + inset, pixels);
				// right is inclusive, so spans end at right + 1 and the inner span stops inset
				// pixels before that.
				fillClippedSpan(innerColour, left + inset, right + 1 - inset, pixels);
				fillClippedSpan(colour, right + 1 - inset, right + 1, pixels);
			}
		}
	}

	private static final void fillClippedSpan(int colour, int from, int to, int[] pixels) {
		if (from < RasterClip.minX)
			from = RasterClip.minX;
		// maxX is inclusive, so the exclusive end is capped at maxX + 1.
		if (to > RasterClip.maxX + 1)
			to = RasterClip.maxX + 1;
		Raster.fillSpan(colour, from, to, -22816, pixels);
	}

	/**
	 * The cursor shown over option level of a component, from the cursors it reads with its
	 * options (modelOverrides), or -1 for the default cursor (MenuBuilder).
	 */
	static final int getOptionCursor(int level, byte guard, ObjectDefinition definition) {
		// No overrides, or a level past the end of the array, gives -1 (the default cursor).
		if (definition.modelOverrides == null || level >= definition.modelOverrides.length)
			return -1;
		return definition.modelOverrides[level];
	}
}
