/**
 * Moves the canvas into the full screen frame just made (CircularBounds.updateCanvasLayout), where
 * the layout then places it; FrameCloser.closeFrame puts it back.
 */
final class FrameEvents {

	static final void onFrameCreated(int guard) {
		// Does nothing until both the full screen frame and the canvas exist.
		if (FullscreenSupport.fullscreenFrame != null && CanvasHolder.canvas != null) {
			// With a null layout the frame leaves the canvas where the layout code places it.
			FullscreenSupport.fullscreenFrame.setLayout(null);
			FullscreenSupport.fullscreenFrame.add(CanvasHolder.canvas);
			// Focus moves so that key events reach the canvas in the new frame.
			CanvasHolder.canvas.requestFocus();
		}
	}
}
