/**
 * Reads an area's static elements file from the world map archive (RegionLoader) and the
 * elements out of it (StaticElements.decode).
 */
final class StaticElementLoader {

	static final StaticElements load(boolean flag, FileSystem worldMap, int guard, String name) {
		StaticElements elements = new StaticElements(0);
		elements.data = worldMap.getFileByName("", 0, name);
		// If no data comes back, decode returns early and the set stays empty with count 0.
		elements.decode();
		return elements;
	}
}
