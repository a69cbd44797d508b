/**
 * How many entries of MaskUpdateList.pending are in use.
 */
final class MaskUpdateCount {
	/**
	 * Only pending[0] up to pending[unusedCount - 1] hold npc indices.
	 */
	static int unusedCount;
}
