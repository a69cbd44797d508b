/**
 * For each tile shape drawn with blended overlays (see BlendedTriangleB), how many of its
 * triangles, after the overlay's (ClientException.blendedOverlayCounts), are drawn with the
 * underlay.
 */
final class BlendedUnderlayCounts {
	/**
	 * Indexed by shape: shape 1 draws its last 4 triangles with the underlay.
	 */
	static int[] counts = {0, 4, 3, 3, 2, 1, 3, 5, 1, 5, 3, 6, 4};
}
