/** An option OccluderNode.writeAllConfigs writes out. */
final class OptionGroup {
	/**
	 * Null until set; writeAllConfigs writes it out with the other options.
	 */
	static StateHandler configEntry;
}
