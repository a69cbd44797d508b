/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept in
 * CollisionMap.sharedMap. Its decoded definitions wait in a cache of recently used ones, which the
 * sweep over all loaders ages (RecordHeader.resetAllCaches).
 */
final class MapCache {
	/**
	 * Records the zoom, the x angle and the x offset of the model the component componentHash
	 * shows (the item's packet passes its ItemDefinition's; InterfaceChanges applies them).
	 * Callers pass true.
	 */
	static final void setMapRegion(int componentHash, int zoom, boolean record, int rotationX, int offsetX) {
		TimedEntry entry = TimedEntry.lookup(-124, componentHash, 16);
		entry.markForRemoval(120);
		entry.sceneX = zoom;
		entry.levelIndex = rotationX;
		entry.flagsValue = offsetX;
	}

	private Record record;
	private int language;
	private FileSystem fileSystem;
	/**
	 * Holds up to 64 decoded definitions; every access to it takes its lock.
	 */
	private NodeCache nodeCache = new NodeCache(64);

	MapCache(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	final void refreshCaches(int age, byte guard) {
		// Ages the cached definitions by age; the guard plays no part.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}

	/**
	 * The definition of a map light's animation (group 31 of the config archive, as FieldDecoder.
	 * readFields reads it: its wave, speed, scale and base), read once and then kept. A light of
	 * type 31 takes one (ProfiledTerrainBuilder.decodeTileData). Callers pass true.
	 */
	final FieldDecoder getField(boolean guard, int id) {
		FieldDecoder definition;
		synchronized (nodeCache) {
			// The cache and the file system are each locked on their own, never both at once.
			definition = (FieldDecoder) nodeCache.get((byte) 122, id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(31, -18047, id);
		}
		definition = new FieldDecoder();
		// A missing file still gives a definition with default fields, and that one is cached too.
		if (data != null)
			definition.readFields((byte) -100, new Streams(data));
		synchronized (nodeCache) {
			nodeCache.putObject(id, 16337, definition);
		}
		return definition;
	}
}
