/**
 * The varbit definitions: group 37 of the config archive (a group no other loader reads), a file
 * per varbit (VarbitDefinition). Made at startup (StartupLoader) for the player's variables
 * (PlayerVariables).
 */
final class VarbitLoader {
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);

	VarbitLoader(FileSystem fileSystem) {
		this.fileSystem = fileSystem;
	}

	/** The definition of varbit id, decoded once and then kept; a varbit with no file has varp -1. */
	final VarbitDefinition getDefinition(int id) {
		synchronized (nodeCache) {
			VarbitDefinition definition = (VarbitDefinition) nodeCache.get((byte) 118, id);
			if (definition != null)
				return definition;
		}
		// The cache lock is let go while the file is read, so two threads may decode the same id;
		// whichever copy is put last stays cached.
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(37, -18047, id);
		}
		VarbitDefinition definition = new VarbitDefinition();
		if (data != null)
			definition.decode(new Streams(data));
		synchronized (nodeCache) {
			nodeCache.putObject(id, 16337, definition);
		}
		return definition;
	}
}
