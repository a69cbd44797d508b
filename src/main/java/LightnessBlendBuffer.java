/** The underlay lightnesses summed per column of the blend window (TerrainBuilder.buildTiles). */
final class LightnessBlendBuffer {
	/**
	 * A static array reference, null until assigned.
	 */
	static int[] lightnesses;
}
