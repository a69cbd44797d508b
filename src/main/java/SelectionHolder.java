/**
 * What the player has selected in the scene, which a rebuild of the map drops
 * (ObjectCacheLoader.clearSelectionState); nothing in the code sets it yet.
 */
final class SelectionHolder {
	/**
	 * Expect null, which means that nothing is selected.
	 */
	static Object selected;
}
