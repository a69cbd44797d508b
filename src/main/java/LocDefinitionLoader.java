/**
 * Loads loc definitions from archive 16 (256 to a group: group id >>> 8, file id & 0xff) and
 * keeps the recent ones; DefinitionStore.locDefinitions is the one startup makes.
 */
final class LocDefinitionLoader {
	private final Record game;
	private final int language;
	private boolean membersWorld;
	private final FileSystem fileSystem;
	/** The model archive the locs' models come from. */
	final FileSystem modelArchive;
	private final NodeCache definitionCache = new NodeCache(64);
	/**
	 * Whether the session flags option is 0 (StartupLoader); on a change the definitions decoded so
	 * far are dropped.
	 */
	private boolean flag;

	LocDefinitionLoader(Record game, int language, boolean membersWorld, FileSystem fileSystem, FileSystem modelArchive) {
		this.game = game;
		this.language = language;
		this.membersWorld = membersWorld;
		this.fileSystem = fileSystem;
		this.modelArchive = modelArchive;
	}

	/**
	 * The definition of loc id, read on first use; a loc without a file gets the defaults. Callers
	 * pass 0 for the guard.
	 */
	final LocDefinition getDefinition(int guard, int id) {
		LocDefinition definition;
		// The cache and the file system each have their own lock, and neither is held while the
		// file decodes.
		synchronized (definitionCache) {
			definition = (LocDefinition) definitionCache.get((byte) 120, id);
		}
		if (definition != null)
			return definition;
		byte[] data = null;
		if (fileSystem != null) {
			synchronized (fileSystem) {
				// 256 definitions to a group: for example id 1000 is file 232 of group 3.
				data = fileSystem.getFile(id >>> 8, -18047, id & 0xff);
			}
		}
		definition = new LocDefinition();
		definition.definitionId = id;
		// An id without a file is still cached, holding the defaults, so it is not looked up
		// again.
		if (data != null)
			definition.decode(new Streams(data), (byte) 112);
		synchronized (definitionCache) {
			definitionCache.putObject(id, 16337, definition);
		}
		return definition;
	}

	/** Ages the cache: definitions not used within age sweeps are let go. Callers pass 64. */
	final void refreshCaches(int age, int guard) {
		synchronized (definitionCache) {
			definitionCache.expireNodes(false, age);
		}
	}

	/** Callers pass 91. */
	final void setFlag(int guard, boolean flag) {
		// Only a real change clears the cache; setting the same value keeps it.
		if (flag == this.flag)
			return;
		this.flag = flag;
		synchronized (definitionCache) {
			definitionCache.clear(-11294);
		}
	}

	/** A change between a members and a free world drops the definitions decoded so far. */
	final void setMembers(boolean members, int guard) {
		if (members == membersWorld)
			return;
		membersWorld = members;
		synchronized (definitionCache) {
			definitionCache.clear(-11294);
		}
	}
}
