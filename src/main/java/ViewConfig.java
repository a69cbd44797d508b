/**
 * The definitions of the client string variables: group 15 of the config archive, a file per
 * variable. Made at startup (StartupLoader); entryCount sizes the variables' values
 * (StringTableHolder.strings).
 */
final class ViewConfig {
	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);
	/** The number of string variables. */
	final int entryCount;

	ViewConfig(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
		// Group 15 holds one file per variable, so its file count is the number of variables; it
		// is read once, here.
		entryCount = fileSystem.getFileCount(15, (byte) 0);
	}
}
