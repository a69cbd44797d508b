/**
 * How far, along y, the view of each pass of a two-pass scene lies from the pointer's origin
 * (offsets[0] the first pass, offsets[1] the second; 0 while nothing moves them).
 */
final class PassOffsetsY {
	static int[] offsets = new int[2];

	/** The y offset of the first pass's view, or of the second's. Every caller passes 56. */
	static final int resolveOffsetY(byte guard, boolean firstPass) {
		// true picks index 0 and false index 1; guard plays no part.
		return offsets[firstPass ? 0 : 1];
	}
}
