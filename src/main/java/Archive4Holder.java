/**
 * Archive 4, opened at startup (StartupLoader).
 */
final class Archive4Holder {
	/**
	 * Null until startup opens it, so it is read only after loading.
	 */
	static FileSystem archive4;
}
