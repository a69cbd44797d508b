/**
 * Reads an area's static elements file from the world map archive (RegionLoader). Nothing in the
 * code reads the elements apart, so the file is kept as it is.
 */
final class StaticElementLoader {

	static final StaticElements load(boolean flag, FileSystem worldMap, int guard, String name) {
		StaticElements elements = new StaticElements(0);
		elements.data = worldMap.getFileByName("", 0, name);
		return elements;
	}
}
