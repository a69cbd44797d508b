/**
 * The underlay chromas summed per column of the blend window (TerrainBuilder.buildTiles); the
 * weighted hue sum is divided by them.
 */
final class ChromaBlendBuffer {
	/**
	 * This holds one sum per column of the window and is used as the divisor of the weighted hue
	 * sum.
	 */
	static int[] chromas;
}
