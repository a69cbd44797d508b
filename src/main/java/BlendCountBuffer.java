/** How many tiles with an underlay each column of the blend window holds (TerrainBuilder.buildTiles). */
final class BlendCountBuffer {
	/**
	 * One count per column of the blend window; 0 means no underlay is there.
	 */
	static int[] counts;
}
