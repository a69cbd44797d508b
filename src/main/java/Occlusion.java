/**
 * The occlusion cycle: the stamp that GameCanvas.visibilityCache marks tiles with, so that a tile
 * is tested once per cycle (HeapHolder.checkReachable). The scene renderer advances it each frame;
 * it starts at 1 so that the empty cache is not taken for a cached result.
 */
final class Occlusion {
	/**
	 * A tile counts as tested this cycle only when its stamp equals this value.
	 */
	static int cycle = 1;
}
