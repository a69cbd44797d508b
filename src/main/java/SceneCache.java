final class SceneCache {
	static NodeCache cache;
	static boolean active;
	static float scale;
	static int counter;
	/** Whether a page may be shown through the applet context where the browser script call fails. */
	static boolean fallbackEnabled;
	/**
	 * The cache is always released; the active flag is kept only when keepActive is true.
	 */
	public static void clearCache(boolean keepActive) {
		if (!keepActive)
			active = false;
			cache = null;
}
	static {
		active = false;
			cache = new NodeCache(64);
	}
}
