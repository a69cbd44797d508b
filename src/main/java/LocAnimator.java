/**
 * Locs the server animates, recorded for the scene to start their animations.
 */
final class LocAnimator {
	/**
	 * Records animation animId (-1 to stop) for the loc of the given type and rotation in the
	 * layer slot of tile (plane, x, y). Callers pass false.
	 */
	static final void animateLoc(int type, int rotation, int x, int plane, boolean flag, int y, int slot, int animId) {
		// The key packs slot from bit 30, plane in bits 28-29, x in 14-27, y in 0-13, so x and y
		// stay below 16384.
		TimedEntry entry = TimedEntry.lookup(-124, (long) slot << 30 | (long) plane << 28 | x << 14 | y, 28);
		entry.markForRemoval(120);
		entry.sceneX = animId;
		// Rotation takes the low two bits, so it must be 0-3.
		entry.levelIndex = type << 2 | rotation;
	}
}
