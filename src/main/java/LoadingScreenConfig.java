/**
 * Set when the loading screen config did not decode, so that archive 34 stands in for archive
 * 32 (StartupLoader).
 */
final class LoadingScreenConfig {
	/**
	 * False unless the config fails to decode, and then archive 34 replaces 32.
	 */
	static boolean useAlternateArchive;
}
