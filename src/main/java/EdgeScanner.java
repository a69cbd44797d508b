/**
 * Scans a byte pixel grid for zero-valued samples and reports the size of the shared IntMath
 * table, counting calls in static counters. Two other methods clear or drop static caches.
 */
final class EdgeScanner {

	static int clearCount;
	byte[] byteBuffer;
	short[] shortsA;
	short[] shortsB;
	static Cache cache = new Cache(44, -1);
	short[] shortsC;
	static int frameCount = 0;
	static boolean unusedFlag = false;
	static int searchCount;
	static int sizeQueryCount;
	static CanvasView canvas;

	/**
	 * A code of -111 or above returns -85 without counting. A lower code counts the query and
	 * returns twice the table's length, or 0 when there is no table.
	 */
	static final int getTableSizeBytes(byte code) {
		if (code >= -111) {
			return -85;
		}
		sizeQueryCount++;
		if (IntMath.table == null) {
			return 0;
		}
		return 2 * IntMath.table.length;
	}

	static final void resetCache(int code) {
		int check = 64 / ((code - -82) / 35);
		clearCount++;
		ModelRenderer.nodeCache.clear(-11294);
		// The fonts made for the toolkit of the time (DisplayListCache.loadModel) go too.
		DefaultSceneArray.cache.clear(-11294);
	}

	public static void releaseStaticData(int code) {
		canvas = null;
		if (code != 15433) {
			getTableSizeBytes((byte) -127);
		}
		cache = null;
	}

	/**
	 * Each row samples every rowSize-th byte across ceil(x/rowSize) columns for
	 * ceil(width/rowSize) rows, then checks the row's last byte, and returns true at the first
	 * zero. With x 10 and rowSize 4, padding is 2 and the samples sit at index, +4 and +8. Index
	 * then becomes index+10, so pixels[index+9] is checked before stride moves to the next row.
	 */
	static final boolean hasTransparentEdge(int stride, int width, int index, int threshold, byte[] pixels, int x, int rowSize) {
		searchCount++;
		int remainder = x % rowSize;
		int padding;
		if (~remainder == -1) {
			padding = 0;
		} else {
			padding = rowSize + -remainder;
		}
		if (threshold < 38) {
			getTableSizeBytes((byte) 112);
		}
		int startRow = -((-1 + width + rowSize) / rowSize);
		int startCol = -((-1 + x - -rowSize) / rowSize);
		for (int row = startRow; ~row > -1; row++) {
			for (int col = startCol; ~col > -1; col++) {
				if (~pixels[index] == -1) {
					return true;
				}
				index += rowSize;
			}
			index -= padding;
			if (pixels[index - 1] == 0) {
				return true;
			}
			index += stride;
		}
		return false;
	}
}
