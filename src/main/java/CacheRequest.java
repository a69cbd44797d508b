/**
 * A request for file fileId of a file system, read bufferSize bytes at a time, under the name of
 * the language it is for (OverlayColorLookupRanged.ensureCached).
 */
final class CacheRequest {
	final int bufferSize;
	final FileSystem fileSystem;
	final int fileId;
	/**
	 * Unlike the other fields it is not final; setName assigns it after construction.
	 */
	String name;

	CacheRequest(int bufferSize, FileSystem fileSystem, int fileId) {
		this.bufferSize = bufferSize;
		this.fileSystem = fileSystem;
		this.fileId = fileId;
	}

	/** Callers pass 33. */
	final void setName(String name, byte guard) {
		this.name = name;
	}
}
