/**
 * Puts the loc changes the server sent for the area back on the new map (RegionLoader): the kind
 * 30 records of LocUpdater, which TimedEntry.entries keeps until a map region packet moves the
 * area, each put on the scene again as LocChanges puts it.
 */
final class ObjectSpawns {

	/** Callers pass false. */
	static final void apply(boolean guard) {
		// Only kind 30 records are placed; records of other kinds are passed over and left in the
		// list.
		for (Resource node = TimedEntry.entries.first((byte) 0); node != null; node = TimedEntry.entries.next(true)) {
			if (((TimedEntry) node).getLowByte((byte) -82) == 30)
				LocChanges.place((TimedEntry) node);
		}
	}
}
