/**
 * Whether a native library has been loaded for the client (ArgumentType.libraryFiles, as
 * NamedResource.isRegistered looks it up); the lobby login tells the server whether "jagtheora",
 * the video decoder, is there.
 */
final class LibraryLoader {
	/** Callers pass any guard. */
	static final boolean isLoaded(String name, byte guard) {
		// The guard is not read; -1 goes on to isRegistered whatever the caller passes.
		return NamedResource.isRegistered(name, -1);
	}
}
