/** Set once the dragged component (TargetSlot.target) has moved far enough to count as a drag. */
final class ActorBase {
	/**
	 * Stays false for small moves, so a click is not taken as a drag.
	 */
	static boolean flag;
}
