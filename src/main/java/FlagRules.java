/** A test of a component's settings: whether bit 12 (0x1000) is set. */
final class FlagRules {
	/** Callers pass 104 as the guard; index is the component's slot and plays no part. */
	static final boolean matchesRule(int flags, int index, byte guard) {
		// All other bits are ignored. Example: 0x1001 passes and 0x0FFF does not.
		return (flags & 0x1000) != 0;
	}
}
