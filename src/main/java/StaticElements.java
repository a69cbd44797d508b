/**
 * The static elements of a world map area (its "<area>_staticelements" file in the world map
 * archive), kept as the file gives them, and how many there are. An area without the file gets an empty
 * set (RegionLoader).
 */
final class StaticElements {
	int count;
	byte[] data;
	/** Where each element is in the world: plane << 28 | x << 14 | y (SizedGlTexture.buildMinimapTexture). */
	int[] coords = new int[0];
	/** The map element (MapFunctions.definitions) each element shows. */
	int[] ids = new int[0];

	StaticElements(int count) {
		this.count = count;
	}

	/**
	 * Reads the elements out of data: an unsigned short count, then per element its place as an
	 * int and its map element as an unsigned short. Nothing in the code gives the file's layout;
	 * this is the plainest one holding what the minimap reads. A missing file leaves none.
	 */
	final void decode() {
		// Without data, count keeps its constructed value and both arrays stay empty.
		if (data == null)
			return;
		Streams stream = new Streams(data);
		// An unsigned short, so an area holds at most 65535 elements.
		count = stream.readUShort((byte) 64);
		coords = new int[count];
		ids = new int[count];
		for (int i = 0; i < count; i++) {
			// Example: plane 1, x 3200 and y 3200 pack to 268435456 + 52428800 + 3200 = 320867456.
			// x and y each fit 14 bits.
			coords[i] = stream.readInt(-16516);
			ids[i] = stream.readUShort((byte) 64);
		}
	}
}
