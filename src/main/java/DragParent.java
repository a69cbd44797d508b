/** The components among which the dragged one was met while drawing (DragContext). */
final class DragParent {
	/**
	 * Null until drawing meets a dragged component.
	 */
	static ObjectDefinition[] widgets;
}
