/**
 * Archive 25, the global quick-chat phrases, opened at startup (StartupLoader).
 */
final class Archive25Holder {
	/**
	 * Read together with archive 24 in ArchivePair, in the client's language.
	 */
	static FileSystem archive25;
}
