/**
 * The config archive (index 2) that most definition loaders read, and archive 29, both opened at
 * startup (StartupLoader).
 */
final class ConfigArchives {
	/**
	 * Both are null until StartupLoader opens them, so loaders may read them only after startup.
	 */
	static FileSystem archive2;
	static FileSystem archive29;
}
