/**
 * The quick-chat phrase archives (24 and 25) in the client's language, kept at startup
 * (StartupLoader).
 */
final class ConfigState {
	/**
	 * Null until StartupLoader keeps the archives.
	 */
	static ArchivePair archivePair;
}
