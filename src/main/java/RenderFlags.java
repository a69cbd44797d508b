/**
 * Flags of the scene's drawing.
 */
final class RenderFlags {
	/** Set back to 0 each time CameraController.updateCamera has moved the camera. */
	static int dirtyFlag;
}
