/**
 * Which locs are built while only the levels up to the one looked at are (StateOwner.levelMode 0;
 * TileObjectUtils.addTileObject).
 */
final class TileObjectIndex {

	/** Whether a loc on plane at (x, y) is built when level is the one looked at: it is up to that level. */
	static final boolean hasTileObject(int y, int level, int guard, int plane, int x) {
		return plane <= level;
	}
}
