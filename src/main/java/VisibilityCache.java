/** An option OccluderNode.writeAllConfigs writes out. */
final class VisibilityCache {
	static StateHandler configEntry;
}
