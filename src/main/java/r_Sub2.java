/** An option OccluderNode.writeAllConfigs writes out. */
final class r_Sub2 {
	/**
	 * Nothing in this class assigns it, so it holds null here.
	 */
	static StateHandler configEntry;
}
