/**
 * The redraw flag of each of the 100 interface rectangles, and the developer console's input
 * line and line height.
 *
 * As an instance: a loader of definitions from the config archive, made at startup
 * (StartupLoader) and kept in DirtyFlagsHolder.dirtyFlags.
 */
final class DirtyFlags {
	/** Set for a rectangle whose contents must be drawn again on the next frame. */
	static boolean[] dirty = new boolean[100];
	/** The command being typed; submitCommand runs it and clears it. */
	static String commandText = "";
	/** Pixel height of a console line. */
	static int lineHeight = 14;
	/** What LookupCache.clearSlots puts in every chunk of FrameUtil.cells: no environment settings. */
	static CountSums emptyCell;

	private Record record;
	private int language;
	private FileSystem fileSystem;
	/**
	 * Each loader keeps its own cache, which refreshCaches ages.
	 */
	private NodeCache nodeCache = new NodeCache(64);

	DirtyFlags(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/**
	 * The image of texture textureId at width by height for an interface component (flags bit 0
	 * flips it; ObjectDefinition.getModelTransform keeps what this makes by its arguments). Callers
	 * pass 108.
	 */
	final CameraState create(int width, OverlayDefinitions textures, int textureId, byte guard, int height, int flags) {
		// Makes a new image on each call. Width and height are reordered into the constructor's
		// order.
		return new CameraState(textures, textureId, width, height, flags);
	}

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass -116. */
	final void refreshCaches(byte guard, int age) {
		// Synchronized on the cache object, so aging and other locked uses of the cache run one at
		// a time.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}
}
