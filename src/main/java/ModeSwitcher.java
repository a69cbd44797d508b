/**
 * Stops the title music when the client leaves or enters the title and lobby screens
 * (ViewportLayout.setGameState), as GameState.updateSelectedItem stops it for no track.
 */
final class ModeSwitcher {

	static final void switchMode(int fade, int guard) {
		// fade and guard are not passed on.
		SecureIndex.resetGlobals((byte) -100);
	}
}
