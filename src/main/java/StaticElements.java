/**
 * The static elements of a world map area (its "<area>_staticelements" file in the world map
 * archive), kept as the file gives them, and how many there are. An area without the file gets an empty
 * set (RegionLoader).
 */
final class StaticElements {
	int count;
	byte[] data;

	StaticElements(int count) {
		this.count = count;
	}
}
