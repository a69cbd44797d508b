/**
 * The distance the scene's fog starts at, or -1 to leave it to the toolkit (RegionLoader).
 */
final class FogDistance {
	/**
	 * Starts at 0, not -1, so the toolkit only takes the fog over once -1 is set.
	 */
	static int value;
}
