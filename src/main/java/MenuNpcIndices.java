/**
 * The indices of the npcs in view under the name the scene menu reads them by: the same array as
 * NpcUpdateList.indices.
 */
final class MenuNpcIndices {
	/**
	 * The same array object, so a write through either name shows through both.
	 */
	static final int[] ids = NpcUpdateList.indices;
}
