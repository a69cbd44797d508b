/** The y of the origin of the components among which the dragged one was met (DragContext). */
final class DragOffset {
	/**
	 * Paired with DragContext.offsetX to give the origin point.
	 */
	static int offsetY;
}
