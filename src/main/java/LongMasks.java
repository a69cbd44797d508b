/**
 * Masking of longs, as the digest uses it to pick bytes out of its words.
 */
final class LongMasks {

	/**
	 * Plain bitwise and; for example, bitAnd(x, 0xffL) keeps only the low byte of x.
	 */
	static final long bitAnd(long a, long b) {
		return a & b;
	}
}
