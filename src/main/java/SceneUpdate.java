/**
 * Something waiting to be placed on a tile of the scene (ProjectileLists, ItemLists): its plane
 * and tile, and whether a chunk clear dropped it.
 */
final class SceneUpdate extends Resource {
	int plane;
	int x;
	int y;
	/**
	 * Set by a chunk clear; the entry itself stays, marked as dropped.
	 */
	boolean removed;
}
