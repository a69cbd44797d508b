/** How far the dragged component (TargetSlot.target) has moved since the drag began. */
final class BiasState {
	/**
	 * Measured from where the drag began, not from the last frame.
	 */
	static int lastBias;
}
