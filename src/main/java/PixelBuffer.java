/**
 * Per-tile colours of the loaded map, indexed [x][y], read by OverlayTextureIds.getPixel. Null
 * until a map's colours are built.
 */
final class PixelBuffer {
	/**
	 * Test for null before reading, since it exists only once the colours are built.
	 */
	static int[][] pixels;
}
