/** An option OccluderNode.writeAllConfigs writes out. */
final class MessageTable {
	/**
	 * Null until assigned. writeAllConfigs reads it from here.
	 */
	static StateHandler configEntry;
}
