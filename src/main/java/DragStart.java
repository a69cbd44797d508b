/** Where in the dragged component the mouse took hold of it, across (DragAnchor.anchorY down). */
final class DragStart {
	/**
	 * Pixels from the component's left edge across to the point where it was grabbed.
	 */
	static int anchorX;
}
