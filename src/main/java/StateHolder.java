/**
 * A loader of definitions from archive 22, made at startup (StartupLoader) and kept in
 * StateHolderRegistry.stateHolder.
 */
final class StateHolder {
	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);

	StateHolder(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/** Waits until every drawing thread (SlotTable.slots) has worked through its queue. */
	static final void flush() {
		for (int index = 0; index < SlotTable.slots.length; index++) {
			while (!SlotTable.slots[index].isIdle())
				Thread.yield();
		}
	}
}
