import java.util.ArrayDeque;

/** A first-in first-out queue of completed loads (LoadTracker.completed, EntryRegistry.pendingQueue). */
final class LoadQueue {
	/**
	 * ArrayDeque refuses null, so add must not be given a null entry.
	 */
	private final ArrayDeque<LoadedEntry> entries = new ArrayDeque<LoadedEntry>();

	/** Adds entry at the end. */
	final void add(LoadedEntry entry) {
		entries.addLast(entry);
	}

	/** Moves every entry of source, in order, to the end of this queue. Callers pass 2. */
	final void fill(int guard, LoadQueue source) {
		// Drains source completely; source must not be this queue, or the loop never ends.
		while (!source.entries.isEmpty())
			entries.addLast(source.entries.pollFirst());
	}

	/** Takes the first entry off (leaves it on with peek set), or null when there is none. */
	final Resource poll(boolean peek) {
		// On an empty queue both peekFirst and pollFirst give null rather than throw.
		return peek ? entries.peekFirst() : entries.pollFirst();
	}
}
