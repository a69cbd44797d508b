/**
 * A byte per cell of the ground's shadow mask, row by row, width cells a row; a ShadowMap turns a
 * 128 by 128 window of it into its texture.
 */
final class ByteGrid {
	/**
	 * Cell (x, y) sits at y * width + x; with width 256, (3, 2) is at 515.
	 */
	byte[] cells;
	int width;
}
