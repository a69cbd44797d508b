/**
 * The images that text can show inline, which BitTest.initTables takes at the end of loading
 * (StartupLoader); empty until they are loaded.
 */
final class TableSource {
	/**
	 * Empty rather than null, so code can loop over it before loading.
	 */
	static CacheEntry[] tables = new CacheEntry[0];
}
