/** MapRegionLoader2.loadArea under the name DependentSetting.prepareRegionFiles calls it by. */
final class RegionBuilder {
	/**
	 * Passes every argument through unchanged and in the same order.
	 */
	static final void build(byte guard, int centreY, boolean force, int centreX, int step) { MapRegionLoader2.loadArea(guard, centreY, force, centreX, step); }
}
