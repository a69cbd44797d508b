/** A test of a component's settings: whether bit 21 (0x200000) is set. */
final class AccessFlags {
	/** Callers pass 55 as the guard; index is the component's slot and plays no part. */
	static final boolean isAllowed(int guard, int index, int flags) {
		// 0x200000 is 1 << 21; every other bit of flags is ignored.
		return (flags & 0x200000) != 0;
	}
}
