/**
 * The three vertical placements that a loading screen element names by index
 * (GlIndexBuffer.readDescriptor): at the top, in the middle and at the bottom.
 */
final class ObjectTypeList {
	static ObjectType top = new ObjectType();
	static ObjectType middle = new ObjectType();
	static ObjectType bottom = new ObjectType();

	/** Returns a new array on every call. */
	static final ObjectType[] getFlags(byte guard) {
		// Index 0 is top, 1 middle, 2 bottom; the instances are shared, only the array is new.
		return new ObjectType[] { top, middle, bottom };
	}
}
