/**
 * The size of the texture being generated, which every texture operation reads while it makes its
 * rows: the width (AsyncRequestWorker.pendingState), the height (rowCount), the masks that wrap a
 * column or row index (LocDefinition.lockCount and heightMask; both sizes are powers of two), and
 * the texture coordinate of each column and row, 0 to 4095 across the texture
 * (AngleMath.columnPositions, RowTables.rowValues).
 */
final class TextureGrid {
	static int rowCount;
	static int heightMask;

	/**
	 * Sets the size before a texture of width x height is made; the coordinate tables are
	 * rebuilt only when a size changes.
	 */
	static final void initLookupTables(int guard, int width, int height) {
		// Any other guard returns before anything is set, so the previous size stays in force.
		if (guard != -5975)
			return;
		if (AngleMath.columnPositions == null || AngleMath.columnPositions.length != width) {
			AngleMath.columnPositions = new int[width];
			for (int x = 0; x < width; x++)
				AngleMath.columnPositions[x] = (x << 12) / width;
		}
		AsyncRequestWorker.pendingState = width;
		// This works as a wrap mask only because width is a power of two: 256 gives 255.
		LocDefinition.lockCount = width - 1;
		if (RowTables.rowValues == null || RowTables.rowValues.length != height) {
			RowTables.rowValues = new int[height];
			for (int y = 0; y < height; y++)
				RowTables.rowValues[y] = (y << 12) / height;
		}
		rowCount = height;
		heightMask = height - 1;
	}
}
