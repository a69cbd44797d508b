/**
 * Keeps the sign link and the archive of the native libraries (archive 30) that loading hands
 * over (StartupLoader), for the code that unpacks and loads a library.
 */
final class ArchiveInitializer {
	static SignLink signLink;
	static FileSystem libraries;

	/**
	 * Overwrites any earlier pair, so the sign link and archive of the last call win.
	 */
	static final void initialize(SignLink signLink, byte guard, FileSystem libraries) {
		ArchiveInitializer.signLink = signLink;
		ArchiveInitializer.libraries = libraries;
	}
}
