/**
 * A sprite group FlatValueOp.clearStaticCaches releases.
 *
 * As an instance: a loading screen as the loading screen set describes it (PacketTimer.getScreen):
 * its elements, how long it is shown before the next one (timeoutOffset, in ms) and its state.
 */
final class ModelCacheG {
	static CacheEntry[] tables;
	/** The features every model is built with (RenderContext.createModelRenderer's third argument). */
	static int featureMask;

	SpawnDescriptor[] resourceSources;
	int timeoutOffset;
	int stateValue;

	/** How many times a component's menu got its continue option (MenuBuilder.buildWidgetMenu). */
	static int extraOptionCount;
}
