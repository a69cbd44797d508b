/**
 * The identity kit loader, made at startup (StartupLoader).
 */
final class GameContextHolder {
	/**
	 * Null until StartupLoader makes the loader.
	 */
	static GameContext gameContext;
}
