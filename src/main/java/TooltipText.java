/** An option OccluderNode.writeAllConfigs writes out. */
final class TooltipText {
	/**
	 * Starts null, as a static reference field does, until it is assigned.
	 */
	static StateHandler configEntry;
}
