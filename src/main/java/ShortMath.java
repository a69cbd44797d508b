/** Small integer helpers. */
final class ShortMath {

	/** value as an unsigned 16-bit number. Callers pass -594362713. */
	static final int unsignedShort(int guard, int value) {
		// Masking keeps the low 16 bits: -1 gives 65535 and 65536 gives 0.
		return value & 0xffff;
	}
}
