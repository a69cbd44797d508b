/**
 * Applies to the scene the loc changes that the server's zone packets record as TimedEntry kinds
 * (queued on RegionBounds.nodeList by markForRemoval), as InterfaceChanges applies the
 * components': a loc added or removed (LocUpdater, kind 30) is put in or taken out of the layer
 * slot of its tile with its collision (TileObjectUtils.addTileObject); a loc animated (LocAnimator,
 * kind 28) is placed again with the sequence, if the loc in that slot has the record's shape; a
 * loc spawn (FileLoader.spawnObject, kind 29) waits until its cycle comes and is then placed as
 * the kind 30 change of the slot its shape goes in. A changed ground-item pile (TileRefresher,
 * kind 27) needs nothing more: the scene shows each tile's pile from GroundItems.table every frame
 * (SceneFrame). The kind 30 records stay in TimedEntry.entries for ObjectSpawns to put back after
 * a rebuild, the others leave it; a record of an area that a map region packet has since moved
 * (GlobalTables.clearLocTable) is dropped. Called each game tick after the packets are read
 * (client.tickGame).
 */
final class LocChanges {
	/**
	 * Each record is taken off the queue as it is handled, so a later tick does not see it again;
	 * only a kind 29 record whose cycle has not come stays queued.
	 */
	static final void apply() {
		for (TimedEntry entry = (TimedEntry) RegionBounds.nodeList.getFirst((byte) 0); entry != null; entry = (TimedEntry) RegionBounds.nodeList.getNext((byte) 0)) {
			int kind = entry.getLowByte((byte) -82);
			// A record no longer linked on its second list belongs to an area a map region packet
			// has since moved, so it is dropped without being applied.
			boolean moved = !((Resource) entry).isLinked(3);
			// A spawn is kept for a later tick while flagsValue is still ahead of the current
			// cycle, unless its area has moved.
			if (kind < 27 || kind > 30 || kind == 29 && !moved && entry.flagsValue > TimeSource.defaultValue)
				continue;
			entry.unlink(1);
			if (moved)
				continue;
			// Only kind 30 records stay in TimedEntry.entries, so that ObjectSpawns can put them
			// back after a rebuild.
			if (kind != 30)
				((Resource) entry).unlink((byte) 100);
			long key = entry.getKeyLow(true);
			int type = entry.levelIndex >> 2;
			if (kind == 30) {
				place(entry);
			} else if (kind == 29) {
				// The spawn becomes the kind 30 record of the slot its shape goes in. For example,
				// shape 10 sits in group 2, so the key gets slot 2 in bits 30 and 31.
				TimedEntry change = TimedEntry.lookup(-124, (long) LocTypes.groups[type] << 30 | key, 30);
				change.sceneX = entry.sceneX;
				change.levelIndex = entry.levelIndex;
				place(change);
			} else if (kind == 28) {
				int x = (int) (key >> 14 & 0x3fff);
				int y = (int) (key & 0x3fff);
				// Only the animation checks the tile against the map size; a tile outside it is
				// skipped.
				if (x >= ByteStore.mapSize || y >= SceneSize.mapLength)
					continue;
				int plane = (int) (key >> 28 & 3);
				int slot = (int) (key >> 30 & 3);
				Interface13 loc = RegionHeightSource.mainMap.findLocation(x, 7, y, slot, plane);
				// The sequence is applied only when the loc in that slot still has the record's
				// shape.
				if (loc != null && loc.getDepth(29244) == type)
					TileObjectUtils.addTileObject(x, loc.getWidth(21215), y, plane, slot, loc.getHeight(5875), type, entry.sceneX, true);
			}
		}
	}

	/**
	 * Puts a kind 30 record's change on the scene: loc sceneX (-1 for none) of its shape and
	 * rotation (levelIndex) in the layer slot of its tile, the loc there before taken out.
	 */
	static final void place(TimedEntry entry) {
		long key = entry.getKeyLow(true);
		// The key holds y in bits 0-13, x in bits 14-27, the plane in bits 28-29 and the slot in
		// bits 30-31. levelIndex holds the rotation in its low two bits and the shape above them.
		TileObjectUtils.addTileObject((int) (key >> 14 & 0x3fff), entry.levelIndex & 3, (int) (key & 0x3fff), (int) (key >> 28 & 3), (int) (key >> 30 & 3),
				entry.sceneX, entry.levelIndex >> 2, -1, true);
	}
}
