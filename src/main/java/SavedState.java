/**
 * The id of the world map area that was open when the map was last reset with keep set
 * (AwtKeyboard.resetGlobals), or -1.
 */
final class SavedState {
	/**
	 * Starts at -1, meaning no area is saved yet.
	 */
	static int savedId = -1;
}
