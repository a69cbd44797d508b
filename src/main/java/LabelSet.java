/** An option OccluderNode.writeAllConfigs writes out. */
final class LabelSet {
	/**
	 * A static reference, null until it is assigned.
	 */
	static StateHandler configEntry;
}
