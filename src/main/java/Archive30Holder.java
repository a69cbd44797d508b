/**
 * Archive 30, opened at startup (StartupLoader) and handed to the native library loader.
 */
final class Archive30Holder {
	/**
	 * Null until startup opens it and hands it to the library loader.
	 */
	static FileSystem archive30;
}
