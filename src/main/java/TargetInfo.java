/**
 * Resets what the player has chosen to use on a target.
 */
final class TargetInfo {
	/** Drops a pending spell or item selection, as when the world is left. */
	static final void reset(byte guard) {
		// Zero means nothing is selected. Only the type is cleared here.
		SelectionState.pendingType = 0;
	}
}
