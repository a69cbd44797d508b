/**
 * Loads the floor underlay definitions (UnderlayDefinition) from group 1 of the config archive,
 * one file per id, and keeps them in a cache by id; StartupLoader makes it next to the overlay
 * loader. TerrainBuilder blends their colours across the ground.
 *
 * As a holder: edgeTriangles, for each tile shape drawn with split sides (TerrainBuilder.
 * buildTileShaded), the triangle that lies along each of the four sides (-1 for a side that has
 * its midpoint already); see EdgeTriangleB.
 */
final class UnderlayLoader {
	static int[][] edgeTriangles = {
			{0, 1, 2, 3},
			{1, 2, 3, 0},
			{1, 2, -1, 0},
			{2, 0, -1, 1},
			{0, 1, -1, 2},
			{1, 2, -1, 0},
			{-1, 4, -1, 1},
			{-1, 1, 3, -1},
			{-1, 0, 2, -1},
			{3, 5, 2, 0},
			{0, 2, 5, 3},
			{0, 2, 3, 5},
			{0, 1, 2, 3} };

	private final FileSystem fileSystem;
	private NodeCache nodeCache = new NodeCache(64);
	int fileCount;

	UnderlayLoader(Record game, int language, FileSystem configArchive) {
		try {
			fileSystem = configArchive;
			fileCount = fileSystem.getFileCount(1, (byte) 102);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "UnderlayLoader.<init>(" + (game != null ? "{...}" : "null") + ',' + language
					+ ',' + (configArchive != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * The underlay with the id. A missing file still gives a default definition, which is cached
	 * like any other so the file is not read again.
	 */
	final UnderlayDefinition get(int id, int guard) {
		UnderlayDefinition definition;
		// The cache lock is released before the file is read, so two threads can decode the same
		// id at once.
		synchronized (nodeCache) {
			definition = (UnderlayDefinition) nodeCache.get((byte) 122, id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(1, -18047, id);
		}
		definition = new UnderlayDefinition();
		if (data != null)
			definition.decode(new Streams(data));
		// This runs for a default definition too, using colour 0.
		definition.computeBlend();
		synchronized (nodeCache) {
			nodeCache.putObject(id, 16337, definition);
		}
		return definition;
	}

	/** Replaces the cache with an empty one of size slots (AwtKeyboard.resetGlobals passes 64). */
	final void configure(int size, byte guard) {
		synchronized (nodeCache) {
			// After this, every id is read and decoded again on its next use.
			nodeCache = new NodeCache(size);
		}
	}
}
