/** The height of the window the program draws in, the counterpart of TextureSlot.pickValue. */
final class PlaneHolder {

	/**
	 * The view's height as IntHashTable.updateViewport last set it while the window sizes the
	 * view (WindowModeState.lastMode 1), else the canvas's height. Callers pass 31829.
	 */
	static final int getCurrentPlane(int guard) {
		// Mode 1 takes the view's height; every other mode takes the canvas's.
		if (WindowModeState.lastMode == 1)
			return RecordLoader.unusedCounter2;
		return DefaultPlaneY.canvasHeight;
	}
}
