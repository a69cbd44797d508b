/** Where the pointer was when the drag of a component (TargetSlot.target) began. */
final class TargetPosition {
	/**
	 * One pair of coordinates, since only one drag is tracked at a time.
	 */
	static int targetX;
	static int targetY;
}
