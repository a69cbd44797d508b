/** The loading screens to redraw from the start when the toolkit's buffers are released (MatrixTimerState.notifyListeners). */
final class CameraRotation {
	static FadeControl[] limitables;
}
