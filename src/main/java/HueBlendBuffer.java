/**
 * The running sums of the underlay colour blend (TerrainBuilder.buildTiles), one per column of the
 * scene: the hue of each underlay weighted by its chroma, summed over the 11 tiles of the window
 * along the first axis. Reallocated when the scene's width changes.
 */
final class HueBlendBuffer {
	/**
	 * Null before the first build; its length follows the scene's width.
	 */
	static int[] hues;
}
