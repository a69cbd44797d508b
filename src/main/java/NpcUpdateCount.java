/**
 * How many entries of NpcUpdateList.indices are in use.
 */
final class NpcUpdateCount {
	/**
	 * Must not exceed 32768, the length of NpcUpdateList.indices.
	 */
	static int count;
}
