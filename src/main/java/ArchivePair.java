/**
 * Two archives read together in the client's language: the quick-chat phrases (archive 24) and
 * the global ones (archive 25), kept at startup (StartupLoader, ConfigState.archivePair).
 */
final class ArchivePair {
	/**
	 * All three are final, so a pair stays bound to one language.
	 */
	final int language;
	final FileSystem first;
	final FileSystem second;

	ArchivePair(int language, FileSystem first, FileSystem second) {
		this.language = language;
		this.first = first;
		this.second = second;
	}
}
