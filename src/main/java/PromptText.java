/** An option OccluderNode.writeAllConfigs writes out. */
final class PromptText {
	/**
	 * Null until assigned; writeAllConfigs writes it among its options.
	 */
	static StateHandler configEntry;
}
