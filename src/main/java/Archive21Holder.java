/**
 * The spot animation archive (index 21), opened at startup (StartupLoader).
 */
final class Archive21Holder {
	/**
	 * Null until startup opens it, so it is read only after loading.
	 */
	static FileSystem archive21;
}
