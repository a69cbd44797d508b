import java.awt.Frame;

/** The frame the game is shown in full screen, null while it is shown in the page or a window. */
final class FullscreenSupport {
	/**
	 * Check for null before use.
	 */
	static Frame fullscreenFrame;
}
