/** Archive 29 of the cache, handed over at startup (WidgetDecoder.setFileSystem). */
final class FileSystemHolder {
	/**
	 * A static field, so it is null until it is assigned.
	 */
	static FileSystem fileSystem;
}
