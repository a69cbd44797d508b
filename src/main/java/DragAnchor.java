/** Where in the dragged component the mouse took hold of it, down (DragStart.anchorX across). */
final class DragAnchor {
	/**
	 * Pixels from the component's top edge down to the point where it was grabbed.
	 */
	static int anchorY;
}
