import java.awt.Frame;

/**
 * The window the client runs in while full screen, and data the server hands to the page around
 * the client.
 */
final class ClientFrame {
	/** The last block of data the server sent for the page, and its flag. */
	static byte[] pageData;
	static boolean pageFlag;

	/** Keeps data for the page. Every caller passes 96. */
	static final void handleData(byte guard, boolean flag, byte[] data) {
		// The flag and data are replaced together. The array reference is kept as given.
		pageFlag = flag;
		pageData = data;
	}

	/**
	 * Leaves full screen for window mode mode (when fullscreen is false): the full-screen frame
	 * is closed and the screen-mode option set. Callers pass true and -1 for the sizes.
	 */
	static final void setFullscreen(boolean fullscreen, boolean apply, int mode, int width, int height) {
		// Going full screen is not handled here; true returns at once.
		if (fullscreen)
			return;
		Frame frame = FullscreenSupport.fullscreenFrame;
		if (frame != null) {
			// The frame is hidden and disposed before the reference is dropped, so its window is
			// released.
			frame.setVisible(false);
			frame.dispose();
			FullscreenSupport.fullscreenFrame = null;
		}
		// The screen-mode option is written only when apply is set and preferences exist.
		if (apply && StartupLoader.preferences != null)
			StartupLoader.preferences.setValue(true, mode, StartupLoader.preferences.screenMode);
	}
}
