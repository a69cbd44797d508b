/**
 * One animation frame: the transforms it applies to the bones of its skeleton. The bones are
 * listed in ascending order (ModelRenderer walks source and target frames side by side), each
 * with its flags, the skeleton entry reset before it (-1 for none) and its x, y and z values.
 *
 * The stored form, one file of a frame-set group: unsigned short skeleton id, unsigned byte
 * count, then per bone: unsigned byte bone index, unsigned byte flags, unsigned short reset
 * entry (65535 for none), and three signed shorts x, y and z.
 */
final class FaceSet {
	FrameGroup skeleton;
	int count;
	short[] boneIds;
	short[] resetIds;
	byte[] flags;
	int[] deltaX;
	int[] deltaY;
	int[] deltaZ;
	/** Whether a bone of kind 0 to 3 (origin, translation, rotation, scale) moves vertices. */
	boolean modifiesVertices;
	/** Whether a bone of kind 5 changes the transparency of faces. */
	boolean modifiesAlpha;
	/** Whether a bone of kind 7 changes the colours of faces. */
	boolean modifiesColors;

	FaceSet(FrameGroup skeleton, byte[] data) {
		this.skeleton = skeleton;
		Streams stream = new Streams(data);
		// The skeleton id is read and skipped; the skeleton comes from the caller.
		stream.readUShort((byte) 64);
		count = stream.readUByte((byte) 64);
		boneIds = new short[count];
		resetIds = new short[count];
		flags = new byte[count];
		deltaX = new int[count];
		deltaY = new int[count];
		deltaZ = new int[count];
		for (int i = 0; i < count; i++) {
			int bone = stream.readUByte((byte) 64);
			boneIds[i] = (short) bone;
			flags[i] = (byte) stream.readUByte((byte) 64);
			int reset = stream.readUShort((byte) 64);
			resetIds[i] = (short) (reset == 65535 ? -1 : reset);
			// The short cast sign-extends, so 65535 reads as -1 and 32768 as -32768.
			deltaX[i] = (short) stream.readUShort((byte) 64);
			deltaY[i] = (short) stream.readUShort((byte) 64);
			deltaZ[i] = (short) stream.readUShort((byte) 64);
			// A bone index at or past the skeleton's frame count has no kind and sets no flag.
			int kind = bone < skeleton.frameCount ? skeleton.frameTypes[bone] : -1;
			if (kind >= 0 && kind <= 3)
				modifiesVertices = true;
			else if (kind == 5)
				modifiesAlpha = true;
			else if (kind == 7)
				modifiesColors = true;
		}
	}

	/** The id of the skeleton that a frame file poses (its first two bytes). */
	static final int skeletonOf(byte[] data) {
		// Big-endian: the bytes 0x01 0x02 give 258.
		return (data[0] & 0xff) << 8 | data[1] & 0xff;
	}
}
