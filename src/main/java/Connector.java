/**
 * The connections made to one server for a login (ModelCacheEntry.loginConnector for the game,
 * ClientSession.lobbyConnector for the lobby). The "breakcon" console command makes new ones fail
 * for five seconds.
 */
final class Connector {
	/** Until this time (Clock.now) no new connection may be opened. */
	long brokenUntil;

	/** Lets no new connection be opened for five seconds. Callers pass -86 and 21. */
	final void breakConnections(int guard) {
		// Clock.now counts milliseconds, so 5000 is the five seconds; calling again starts the
		// five seconds over.
		brokenUntil = Clock.now(false) + 5000L;
	}
}
