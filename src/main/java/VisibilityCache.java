/** An option OccluderNode.writeAllConfigs writes out. */
final class VisibilityCache {
	/**
	 * Null until the option is made; writeAllConfigs writes it out.
	 */
	static StateHandler configEntry;

	/** A grid with every tile in view, drawn with when occlusion is off (SceneTile2.renderScene). */
	static boolean[][] allVisible;
}
