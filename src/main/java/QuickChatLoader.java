/**
 * The loader of quick-chat phrases (ConfigDefinition): ids below 32768 come from the base
 * archive, ids from 32768 up from the extended one, each phrase from its own file of group 1.
 * The class also holds the fine y of the tile the hint arrow points at (see MenuCounter).
 */
final class QuickChatLoader {
	static int selectY = -1;
	private FileSystem baseArchive;
	private FileSystem extendedArchive;
	private TrigTable phrases = new TrigTable(64);
	int baseCount;
	int extendedCount;

	QuickChatLoader(FileSystem baseArchive, FileSystem extendedArchive) {
		this.baseArchive = baseArchive;
		this.extendedArchive = extendedArchive;
		// A missing archive leaves its count at 0.
		if (baseArchive != null)
			baseCount = baseArchive.getFileCount(1, (byte) 81);
		if (extendedArchive != null)
			extendedCount = extendedArchive.getFileCount(1, (byte) 81);
	}

	/** The phrase with the id, read on first use; an id without a file gives an empty phrase. */
	final ConfigDefinition getEntry(int id, int guard) {
		// The lock on the cache keeps two threads from reading and adding the same phrase twice.
		synchronized (phrases) {
			ConfigDefinition phrase = (ConfigDefinition) phrases.get(0, id);
			if (phrase != null)
				return phrase;
			byte[] data;
			// Ids from 32768 up read the extended archive with the top bit cleared, so 32770 reads
			// file 2.
			if (id < 32768)
				data = baseArchive == null ? null : baseArchive.getFile(1, -18047, id);
			else
				data = extendedArchive == null ? null : extendedArchive.getFile(1, -18047, id & 0x7fff);
			phrase = new ConfigDefinition();
			// An id with no data still caches an empty phrase, so its file is not looked up again.
			if (data != null)
				phrase.readFields(new Streams(data), 25973);
			// Extended phrases are adjusted even when empty.
			if (id >= 32768)
				phrase.adjustValues((byte) -39);
			phrases.put(0, id, phrase);
			return phrase;
		}
	}
}
