/**
 * Loads the tables of constants (ChatConstants) from their archive, 256 to a group, and keeps the
 * recent ones. Npc.constantsLoader is the one the client uses.
 */
final class ConstantsLoader {
	private final FileSystem fileSystem;
	private final NodeCache cache = new NodeCache(128);

	ConstantsLoader(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	/** The table with the id (group id >>> 8, file id & 0xff); a missing file gives an empty one. */
	final ChatConstants get(int guard, int id) {
		ChatConstants constants;
		// The cache and the file system each have their own lock, so no file read happens while
		// the cache is held.
		synchronized (cache) {
			constants = (ChatConstants) cache.get((byte) 120, id);
		}
		if (constants != null)
			return constants;
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(id >>> 8, -18047, id & 0xff);
		}
		constants = new ChatConstants();
		// A missing file still caches an empty table, so that file is not read again.
		if (data != null)
			constants.decode(new Streams(data), (byte) 0);
		synchronized (cache) {
			// Two callers that miss at once may both read the file; whichever puts last stays
			// cached.
			cache.putObject(id, 16337, constants);
		}
		return constants;
	}

	/** get under the name TextLookup calls it by. */
	final ChatConstants getConstants(int guard, int id) { return get(guard, id); }
}
