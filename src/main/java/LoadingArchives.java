/**
 * The font metrics archive (index 13), opened at the start of loading (StartupLoader).
 */
final class LoadingArchives {
	/**
	 * Null until loading starts; index 13 holds the font metrics.
	 */
	static FileSystem archive13;
}
