/** An option OccluderNode.writeAllConfigs writes out. */
final class CaptionSet {
	static StateHandler configEntry;
}
