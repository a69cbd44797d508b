/** An option OccluderNode.writeAllConfigs writes out. */
final class HintNode {
	/**
	 * Null until set; writeAllConfigs writes out whatever it holds.
	 */
	static StateHandler configEntry;
}
