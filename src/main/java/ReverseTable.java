/**
 * Bit reversal, as the Vorbis inverse MDCT orders its butterflies.
 */
final class ReverseTable {
	/**
	 * The low bits of value in reverse order: with bits 3, 1 (001) gives 4 (100).
	 */
	static final int reverseBits(int bits, byte guard, int value) {
		int reversed = 0;
		for (int bit = 0; bit < bits; bit++) {
			reversed = reversed << 1 | value & 1;
			value >>>= 1;
		}
		return reversed;
	}
}
