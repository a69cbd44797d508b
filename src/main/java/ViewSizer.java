/**
 * Takes the canvas's new size as the frame's and lays the view out in it again
 * (SpriteCacheTimerState.paintCanvas).
 */
final class ViewSizer {
	/** mode is the screen mode to lay out with when no preference gives one; callers pass -2. */
	static final void setViewSize(int mode, int height, int width) {
		FrameSize.width = width;
		FrameSize.height = height;
		// The size is stored first, so the layout works from the new frame size.
		SceneLayout.updateLayout(mode);
	}
}
