/** The underlay saturations summed per column of the blend window (TerrainBuilder.buildTiles). */
final class SaturationBlendBuffer {
	/**
	 * Indexed by column; null until something assigns it.
	 */
	static int[] saturations;
}
