/**
 * The ticks the login under way has spent at its current attempt; past 250 (2000 once an attempt
 * has failed) the connection is dropped and the next server tried.
 */
final class LoginTimer {
	/**
	 * Restarts with each attempt, so the 250 or 2000 tick limit applies per server.
	 */
	static int ticks;
}
