/**
 * Asks for the canvas to be painted again, when the layout keeps its size and place
 * (CircularBounds.updateCanvasLayout).
 */
final class CanvasRefresher {

	static final void refreshCanvas(boolean repaint) {
		// Without a canvas, or when repaint is false, nothing happens.
		if (repaint && CanvasHolder.canvas != null)
			CanvasHolder.canvas.repaint();
	}
}
