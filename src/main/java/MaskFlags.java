/** A test of a component's settings: whether bit 19 (0x80000) is set. */
final class MaskFlags {
	/** Callers pass -126 as the guard; index is the component's slot and plays no part. */
	static final boolean isMaskSet(int guard, int index, int flags) {
		// Only bit 19 counts; the other bits, the index and the guard play no part.
		return (flags & 0x80000) != 0;
	}
}
