/**
 * The indices of the npcs whose masked updates follow the npc update (WidgetDecoder.decodeEntries,
 * ToolkitSetting.decodeSpriteIds), MaskUpdateCount.unusedCount of them.
 */
final class MaskUpdateList {
	/**
	 * Room for 32768 indices; entries at or past MaskUpdateCount.unusedCount do not count.
	 */
	static int[] pending = new int[32768];
}
