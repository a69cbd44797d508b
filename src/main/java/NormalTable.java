/**
 * Inverse lengths of surface normals for the emboss operation. A normal has the slopes x and y
 * (0 to 255, 16ths of the 4096 scale) and a height of 256; its entry, at y * (y + 1) / 2 + x for
 * x up to y, is 65280 divided by its length, so that a flat surface gives 255 (just under 1.0 in
 * 256ths) and steeper ones less.
 */
final class NormalTable {
	/**
	 * Values above 127 are stored as negative bytes, so readers must mask with 0xff.
	 */
	static byte[] inverseLengths = new byte[256 * 257 / 2];

	static {
		int index = 0;
		for (int y = 0; y < 256; y++) {
			for (int x = 0; x <= y; x++)
				inverseLengths[index++] = (byte) (int) (65280.0 / Math.sqrt(x * x + y * y + 65536));
		}
	}
}
