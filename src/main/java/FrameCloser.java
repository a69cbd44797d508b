import java.awt.Frame;

/**
 * Leaves full screen (CircularBounds.updateCanvasLayout): the screen goes back to its own mode, the
 * canvas back into the applet, and the full screen frame is closed.
 */
final class FrameCloser {

	static final void closeFrame(Frame frame, FullScreenManager manager, int guard) {
		// A failure to restore the display mode is swallowed, so the canvas still goes back and
		// the frame is still closed.
		try {
			if (manager != null)
				manager.restoreDisplayMode();
		} catch (Throwable throwable) {
			/* the frame is closed all the same */
		}
		// The canvas moves back only while this frame still holds it and there is an applet to
		// take it.
		if (CanvasHolder.canvas != null && CanvasHolder.canvas.getParent() == frame && CacheManager.applet != null)
			CacheManager.applet.add(CanvasHolder.canvas);
		// The frame is hidden before it is disposed.
		frame.setVisible(false);
		frame.dispose();
	}
}
