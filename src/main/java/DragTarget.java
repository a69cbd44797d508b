/**
 * The component a drag moves (SpriteCacheTimerState.setPendingTarget): the dragged component
 * (TargetSlot.target) or the one it names to be moved in its stead.
 */
final class DragTarget {
	/**
	 * May differ from the dragged component when that component names another to move.
	 */
	static ObjectDefinition target;
}
