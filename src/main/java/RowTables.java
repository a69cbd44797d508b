/**
 * rowValues[y] is the texture coordinate of row y, (y << 12) / height, the row counterpart of
 * AngleMath.columnPositions, written where the texture size is set.
 */
final class RowTables {
	/**
	 * Values run from 0 to 4096 in 4096ths: with a height of 64, row 16 gives 1024.
	 */
	static int[] rowValues;
}
