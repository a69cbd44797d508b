import java.awt.Frame;

/**
 * The program's own window when the canvas sits in it directly (its insets are then taken off the
 * size the layout gets); null while the canvas sits in the applet, in a page or in client's
 * window (ClientIOException.layoutCanvas, CircularBounds.updateCanvasLayout).
 */
final class Camera {
	/**
	 * Null when the canvas is not in the program's own window; insets are taken off only when it
	 * is set.
	 */
	static Frame frame;

	/** The colour of the hover text drawn in its component (ShaderLinker.target). */
	static int cameraX = 16777215;

	/** Gives the camera back to the player once an area has loaded (RegionLoader). */
	static final void reset(int guard) {
		SceneLighting.resetCamera(22447);
	}
}
