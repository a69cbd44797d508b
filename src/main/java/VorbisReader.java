/** The Vorbis bit reader (VorbisDecoder's) under the name the codebooks read it by. */
final class VorbisReader {
	/**
	 * Only passes calls on; the reading position is kept by VorbisDecoder.
	 */
	static final int readBit() {
		return VorbisDecoder.readBit();
	}

	static final int readBits(int count) {
		return VorbisDecoder.readBits(count);
	}

	static final float unpackFloat32(int bits) {
		return VorbisDecoder.unpackFloat32(bits);
	}
}
