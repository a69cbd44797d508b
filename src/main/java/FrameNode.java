/**
 * A cache of animation frames, which RecordHeader.resetAllCaches sweeps by age with the others; nothing in the
 * code puts entries in it yet.
 */
final class FrameNode {
	/**
	 * Made when the class loads, so a sweep never finds it null.
	 */
	static NodeCache frameCache = new NodeCache(64);
}
