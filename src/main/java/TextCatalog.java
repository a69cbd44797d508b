/** An option OccluderNode.writeAllConfigs writes out. */
final class TextCatalog {
	/**
	 * Null until assigned.
	 */
	static StateHandler configEntry;
}
