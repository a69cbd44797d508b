/**
 * Tiles whose pile of ground items changed, so that what the scene shows of them is rebuilt.
 */
final class TileRefresher {
	/** Records the tile (plane, x, y) as changed. Callers pass -1. */
	static final void refreshTile(int plane, int y, int x, int guard) {
		// The key packs plane from bit 28 up, x in bits 14 to 27 and y below, so x and y must fit
		// in 14 bits.
		TimedEntry entry = TimedEntry.lookup(-124, (long) plane << 28 | x << 14 | y, 27);
		entry.markForRemoval(120);
	}

	/** refreshTile under the name RegionLoader.loadAndBuildRegion calls it by. */
	static final void refresh(int plane, int y, int x, int guard) {
		refreshTile(plane, y, x, guard);
	}
}
