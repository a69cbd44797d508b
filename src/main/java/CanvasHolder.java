import java.awt.Canvas;

/** Holds the canvas that the applet shell draws on. */
final class CanvasHolder {
	/**
	 * Null until the shell sets it; CanvasRefresher checks this before repainting.
	 */
	static Canvas canvas;
}
