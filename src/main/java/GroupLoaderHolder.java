/**
 * The group loader of the config and sprite archives, made at startup (StartupLoader).
 */
final class GroupLoaderHolder {
	/**
	 * Null until StartupLoader builds it.
	 */
	static GroupLoader groupLoader;
}
