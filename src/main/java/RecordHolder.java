/**
 * Holds the game this client runs for. The loaders, the login block (the game's index) and the
 * website and news URLs (the game's name is the domain) read it. It starts as the first game;
 * the client's start replaces it with the game its parameters name.
 */
final class RecordHolder {
	/**
	 * Set when the class loads, from MovementHelper.record as it stands then.
	 */
	static Record loaderContext = MovementHelper.record;
	static int resetCode;
}
