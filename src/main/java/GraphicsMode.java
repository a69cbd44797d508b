/**
 * The client's game state (10 once logged in to the game), which ViewportLayout.setGameState
 * changes, with the cursor mode, a load level and one sprite group of the hitmark and icon sprites.
 */
final class GraphicsMode {
	/**
	 * 10 is the logged-in game state; change it through ViewportLayout.setGameState.
	 */
	static int currentMode;
	static int cursorMode;
	static int level;
	static CacheEntry[] sprites;
	static int[] tables;
}
