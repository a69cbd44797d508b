/**
 * Locs the server adds to or removes from the scene (SceneOpcodes.handleSceneOpcode), recorded
 * for the scene to place as LocAnimator records their animations.
 */
final class LocUpdater {
	/**
	 * Records loc id (-1 to remove the loc there) of the given type and rotation in the layer slot
	 * of tile (plane, x, y).
	 */
	static final void updateLoc(int x, int type, int plane, int slot, int id, int rotation, int guard, int y) {
		TimedEntry entry = TimedEntry.lookup(-124, (long) slot << 30 | (long) plane << 28 | x << 14 | y, 30);
		// This queues the record on RegionBounds.nodeList for LocChanges to apply.
		entry.markForRemoval(120);
		entry.sceneX = id;
		// The rotation must be 0 to 3, or it runs into the type bits. For example, type 10 at
		// rotation 3 gives 43.
		entry.levelIndex = type << 2 | rotation;
	}
}
