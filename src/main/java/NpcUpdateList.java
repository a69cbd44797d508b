/**
 * The indices of the npcs in view, NpcUpdateCount.count of them, in the order the npc update
 * added them (WidgetDecoder.decodeEntries); GlobalTables.npcTable holds each under its index.
 */
final class NpcUpdateList {
	/**
	 * 32768 slots cover every index up to 32767, the highest the update adds.
	 */
	static final int[] indices = new int[32768];
}
