/**
 * The varps (player variables) the server sets, and the change records that let interfaces
 * follow them.
 */
final class VarpSmall {
	static int[] values = new int[3000];

	/** Sets varp varpId to value; ids outside the table are ignored. Callers pass false. */
	static final void setVarp(int varpId, int value, boolean flag) {
		if (varpId < 0 || varpId >= values.length)
			return;
		values[varpId] = value;
		// The change is recorded under kind 8 with the new value in sceneX, so that interfaces can
		// follow it.
		TimedEntry entry = TimedEntry.lookup(-124, varpId, 8);
		entry.markForRemoval(120);
		entry.sceneX = value;
	}
}
