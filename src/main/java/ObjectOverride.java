/** An option OccluderNode.writeAllConfigs writes out. */
final class ObjectOverride {
	/**
	 * Null until something assigns it.
	 */
	static StateHandler configEntry;
}
