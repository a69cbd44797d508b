/**
 * The static elements of the world map area the loaded region is in, null until
 * RegionLoader.loadAndBuildRegion has read them for it.
 */
final class StaticElementState {
	/**
	 * Null before the first region is loaded, so check it before reading any elements.
	 */
	static StaticElements elements;
}
