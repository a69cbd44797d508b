/**
 * Archive 15, opened at startup (StartupLoader).
 */
final class Archive15Holder {
	/**
	 * Null until startup opens it, so it is read only after loading.
	 */
	static FileSystem archive15;
}
