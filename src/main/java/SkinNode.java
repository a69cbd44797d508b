/**
 * A cache of skins, which RecordHeader.resetAllCaches sweeps by age with the others; nothing in the
 * code puts entries in it yet.
 */
final class SkinNode {
	/**
	 * Made with 64, the same as SlotTable's definition cache.
	 */
	static NodeCache skinCache = new NodeCache(64);
}
