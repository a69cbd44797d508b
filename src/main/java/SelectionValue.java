/**
 * The value that came with the spell or item selected for use on a target (the param that
 * options are checked against), or -1; SceneStateManager.applyPendingState sets it.
 */
final class SelectionValue {
	static int spareCounter = -1;
}
