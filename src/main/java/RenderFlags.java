/**
 * Set while the canvas is drawn in the alternate way, where the toolkit is sized by
 * SpriteCacheTimerState.paintCanvas rather than to the canvas, and interfaces mark the regions
 * they draw (StallingInputStream).
 */
final class RenderFlags {
	static boolean useAltRender;

	/** Set back to 0 each time CameraController.updateCamera has moved the camera. */
	static int dirtyFlag;
}
