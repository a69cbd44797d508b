/**
 * Archive 17, opened at startup (StartupLoader); its loading policy follows the game state
 * (ViewportLayout.setGameState).
 */
final class Archive17Holder {
	/**
	 * Kept past startup, since its loading policy changes with the game state.
	 */
	static FileSystem archive17;
}
