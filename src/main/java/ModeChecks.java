/** Which game states belong to the lobby (7 to 9), where the lobby music plays. */
final class ModeChecks {

	static final boolean matches(boolean guard, int state) {
		// Inclusive at both ends: 7, 8 and 9 match. The guard is not read.
		return state >= 7 && state <= 9;
	}
}
