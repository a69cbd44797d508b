/**
 * The slots of the players whose update blocks follow, as ModelGroupDefinition.applyPlacements
 * reads them: the same array as UpdateList.pendingIndices (RecordLoader.loadedCount in use).
 */
final class IndexTable {
	/**
	 * The same array, not a copy, bound once at class load.
	 */
	static final int[] activeIndices = UpdateList.pendingIndices;
}
