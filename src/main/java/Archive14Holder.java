/**
 * Archive 14, opened at startup (StartupLoader).
 */
final class Archive14Holder {
	/**
	 * Null until startup opens it, so it is read only after loading.
	 */
	static FileSystem archive14;
}
