/**
 * The loader of identity kits (ModelGroupDefinition), the body parts that player appearances are
 * built from: each is read from its own file of group 3 of the config archive and cached by id.
 * Their models come from the model archive (recordStore), which kits read and poll under its own
 * lock. StartupLoader makes it with the other definition loaders.
 */
final class GameContext {
	FileSystem recordStore;
	private FileSystem configArchive;
	private NodeCache kits = new NodeCache(64);

	GameContext(Record game, int language, FileSystem configArchive, FileSystem modelArchive) {
		try {
			this.configArchive = configArchive;
			this.recordStore = modelArchive;
			// Any RuntimeException thrown here is rethrown, wrapped with the arguments.
			this.configArchive.getFileCount(3, (byte) 81);
		} catch (RuntimeException runtimeexception) {
			// Null arguments show as "null" and others as "{...}", so their contents never reach
			// the message.
			throw ErrorWrapper.wrap(runtimeexception, "GameContext.<init>(" + (game != null ? "{...}" : "null") + ','
					+ language + ',' + (configArchive != null ? "{...}" : "null") + ','
					+ (modelArchive != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * The kit with the id. A missing file still gives an empty kit, which is cached like any
	 * other. Callers pass 23707 for guard.
	 */
	final ModelGroupDefinition getKit(int guard, int id) {
		ModelGroupDefinition kit;
		// Each lock is held only around its cache call, so two threads may both build the same
		// kit; the later put replaces the earlier.
		synchronized (kits) {
			kit = (ModelGroupDefinition) kits.get((byte) 122, id);
		}
		if (kit != null)
			return kit;
		byte[] data;
		// The archive read is under its own lock, separate from the cache lock.
		synchronized (configArchive) {
			data = configArchive.getFile(3, -18047, id);
		}
		// A kit is made even when data is null, so a missing file still caches an empty kit and is
		// not read again.
		kit = new ModelGroupDefinition();
		// Links the kit back to this loader, which holds the model archive.
		kit.gameContext = this;
		if (data != null)
			kit.decode((byte) 54, new Streams(data));
		synchronized (kits) {
			kits.putObject(id, 16337, kit);
		}
		return kit;
	}

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass 26735. */
	final void refreshCaches(int guard, int age) {
		synchronized (kits) {
			// Expiry takes the same lock as get and put.
			kits.expireNodes(false, age);
		}
	}
}
