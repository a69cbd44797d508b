final class SceneCache {
	static NodeCache cache;
	static boolean active;
	static float scale;
	static int counter;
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
