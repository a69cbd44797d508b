/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept in
 * TileCheckerHolder.tileChecker. As a holder: the thread that draws the loading screens
 * (LoadingScreenWorker), and the narrowest view width the viewport may be scaled to
 * (ViewportLayout.computeViewport).
 */
final class TileChecker {
	static Thread loaderThread;
	/**
	 * Starts at 256 pixels; the viewport is not scaled narrower than this.
	 */
	static int minWidth = 256;

	private final Record record;
	private final int language;
	private final FileSystem fileSystem;
	private final NodeCache nodeCache = new NodeCache(64);

	TileChecker(Record record, int language, FileSystem fileSystem) {
		this.record = record;
		this.language = language;
		this.fileSystem = fileSystem;
	}

	/** Ages the cache (RecordHeader.resetAllCaches): definitions not used within age sweeps are let go. Callers pass -1. */
	final void refreshCaches(int age, int guard) {
		// Locked on the cache itself, so aging cannot interleave with other code that locks the
		// same cache.
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, age);
		}
	}

	/** The thread the connection worker runs on (WidgetDecoder.startLoader). */
	static Thread workerThread;
}
