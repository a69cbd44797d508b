/**
 * A definition loader of the config archive, made at startup (StartupLoader).
 */
final class TileCheckerHolder {
	/**
	 * Null until startup makes the loader, as for any unset static.
	 */
	static TileChecker tileChecker;
}
