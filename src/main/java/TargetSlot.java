/**
 * The interface component being dragged onto a target (SpriteCacheTimerState.setPendingTarget);
 * null while none is. The hover text is not drawn meanwhile.
 */
final class TargetSlot {
	/**
	 * A single field, so only one component can be dragged at once.
	 */
	static ObjectDefinition target;
}
