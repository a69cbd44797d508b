/** A test of a component's settings: whether bit 14 (0x4000) is set. */
final class IndexFlags {
	/** Callers pass -68 as the guard; index is the component's slot and plays no part. */
	static final boolean matchesIndex(int flags, int index, int guard) {
		// Bit 14 only; index plays no part.
		return (flags & 0x4000) != 0;
	}
}
