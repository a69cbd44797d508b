/** The loading screens to redraw from the start when the toolkit's buffers are released (MatrixTimerState.notifyListeners). */
final class CameraRotation {
	static FadeControl[] limitables;
	/** The camera's target x in fine units while the camera is placed (FrameState.frameCount 2); HostDependentStateHandler.setPositionScaled sets it. */
	static int targetX;
}
