/**
 * A definition loader of the config archive, made at startup (StartupLoader).
 */
final class DirtyFlagsHolder {
	/**
	 * Null until StartupLoader makes the loader.
	 */
	static DirtyFlags dirtyFlags;
}
