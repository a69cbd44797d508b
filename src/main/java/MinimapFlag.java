/**
 * How far the defaults archive (index 28, ViewportType.fileSystem) has loaded, in percent; loading
 * waits for 100 before it reads the defaults (StartupLoader).
 */
final class MinimapFlag {

	static final int getLoadProgress(int guard) {
		FileSystem defaults = ViewportType.fileSystem;
		if (defaults.isFullyLoaded((byte) 0))
			return 100;
		int percent = defaults.getLoadPercent((byte) 0);
		// Capped at 99 until isFullyLoaded holds, so 100 always means fully loaded.
		return percent < 100 ? percent : 99;
	}

	/** The water detail the scene is built with (RegionLoader sets it before a build; TerrainBuilder). */
	static int setting;
}
