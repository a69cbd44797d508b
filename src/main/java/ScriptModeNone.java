/**
 * As a holder: the music track now selected (-1 for none).
 */
final class ScriptModeNone {
	/**
	 * Starts at -1, so no track counts as selected at startup.
	 */
	static int currentTrack = -1;
	/** Counts the npc options PlayerMenuBuilder adds to the menu. */
	static int optionCounter;
}
