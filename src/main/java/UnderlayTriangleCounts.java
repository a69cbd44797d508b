/**
 * For each tile shape (see OverlayTriangleCounts), how many of its triangles, after the overlay's,
 * are drawn with the underlay.
 */
final class UnderlayTriangleCounts {
	/**
	 * Fifteen entries, one for each tile shape id from 0 to 14.
	 */
	static int[] counts = {0, 1, 2, 2, 2, 1, 2, 3, 1, 3, 3, 4, 2, 0, 4};
}
