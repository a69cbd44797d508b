/**
 * How many times the login under way has started over on the next server (after a timeout, a
 * failed connection or a busy reply); it gives up after three.
 */
final class LoginRetries {
	/**
	 * Counts restarts within one login; after the third it stops trying further servers.
	 */
	static int count;
}
