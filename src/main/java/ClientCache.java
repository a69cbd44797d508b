final class ClientCache {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;
	static Cache cache = new Cache(15, -2);
	static FileSystem fileSystem;
	static ArchiveEntry[] entries;

	public static void reset(byte seed) {
		fileSystem = null;
		// Seeds -103 through -19 throw here, after fileSystem is already cleared.
		int unused = 52 / ((seed - -61) / 43);
		entries = null;
		cache = null;
	}

	/**
	 * Has the window system show what was drawn on the canvas now (Toolkit.sync): after the
	 * canvas is laid out again (ClientIOException.layoutCanvas) and after a message is drawn while
	 * a toolkit is made (PacketHandler.initRenderer). Callers pass -32479.
	 */
	static final void resetCache(int guard) {
		java.awt.Toolkit.getDefaultToolkit().sync();
	}

	/** Data the toolkit keeps; CameraController.clearScene drops it when the scene is cleared. */
	static Object sourceArray;
}
