/** An option OccluderNode.writeAllConfigs writes out. */
final class FooterText {
	/**
	 * Null until an option is assigned.
	 */
	static StateHandler configEntry;
}
