/**
 * One of the three vertical placements that a spawn record names by index, the counterpart of the
 * horizontal TileVertexBuffer styles (SpawnDescriptor.metrics).
 */
final class ObjectType {

	/**
	 * Where an element size high starts down a container height high: at its top for the first
	 * placement of ObjectTypeList.getFlags, centred for the second and at its bottom for the third.
	 */
	final int measure(int size, int height, int guard) {
		// The halving rounds toward zero: size 5 in height 10 starts at 2; a size above the height
		// gives a negative start.
		if (this == ObjectTypeList.middle)
			return (height - size) / 2;
		if (this == ObjectTypeList.bottom)
			return height - size;
		return 0;
	}
}
