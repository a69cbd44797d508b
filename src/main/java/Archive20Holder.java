/**
 * The animation sequence archive (index 20), opened at startup (StartupLoader).
 */
final class Archive20Holder {
	/**
	 * Null until startup opens it, so it is read only after loading.
	 */
	static FileSystem archive20;
}
