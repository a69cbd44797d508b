/**
 * Holds a DoublyLinkedList per node and a shared static list, plus a visibility test for scene
 * tiles.
 */
final class ListNode extends Resource
{
	static DoublyLinkedList	sharedList	= new DoublyLinkedList();
	/** The list pending; dropped when the client's statics are cleared (LightMesh.clearStaticState). */
	static Object	pendingList;
	DoublyLinkedList		list		= new DoublyLinkedList();
	static int checkCalls;
	
	/**
	 * Fails unless both detail flags are on, loading has reached 100 and the tile is reachable;
	 * thresholds up to 56 then pass outright, higher ones also need the tile's rectangle, shifted
	 * to world units at the region height, to be visible.
	 */
	static final boolean isTileVisible(int level, int x, int z, byte threshold, int y) {
		checkCalls++;
		if (ShapeVertexXTable.enabled && HighDetailFlag.active) {
			if (LoadingStage.progress < 100)
				return false;
			if (!HeapHolder.checkReachable(-54, level, x, y))
				return false;
			int real_x = x << SceneConstants.tileShift;
			if (threshold > 56) {
				int real_z = y << SceneConstants.tileShift;
				if (RecordLoader.isRectangleVisible(real_z, z, (LightMesh.regions[level].getHeight(y, x, (byte) -7)), SceneConstants.tileSize, real_x, 132, SceneConstants.tileSize)) {
					VisibilityStats.unusedCounter4++;
					return true;
				}
				return false;
			}
			return true;
		}
		return false;
	}
	
	public static void clearSharedList(int guard) {
		if (guard != -29132)
			sharedList = null;
		sharedList = null;
	}
	
	static {
		checkCalls = 0;
	}
	
	public ListNode() {
		/* empty */
	}
}
