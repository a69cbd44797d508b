/**
 * Copies and fills ranges of arrays. Source and destination may be the same array with
 * overlapping ranges: the range is copied as if through a temporary copy, so shifting entries
 * down or up by one keeps every value.
 */
final class ArrayCopier {

	static final void copy(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
		// System.arraycopy copies overlapping ranges of one array correctly, and it throws on
		// out-of-range positions or a negative length.
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	static final void copy(short[] src, int srcPos, short[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	static final void copy(int[] src, int srcPos, int[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	static final void copy(long[] src, int srcPos, long[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	static final void copy(Object[] src, int srcPos, Object[] dest, int destPos, int length) {
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	/**
	 * Sets length entries from offset on to value.
	 */
	static final void fill(int[] array, int offset, int length, int value) {
		// end is fixed before the loop, so offset advances in place; a length of 0 or less writes
		// nothing.
		for (int end = offset + length; offset < end; offset++) {
			array[offset] = value;
		}
	}
}
