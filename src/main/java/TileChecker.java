/**
 * A loader of definitions from the config archive, made at startup (StartupLoader) and kept in
 * TileCheckerHolder.tileChecker. As a holder: the thread that draws the loading screens
 * (LoadingScreenWorker), and the narrowest view width the viewport may be scaled to
 * (ViewportLayout.computeViewport).
 */
final class TileChecker {
	static Thread loaderThread;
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
}
