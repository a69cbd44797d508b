/**
 * Bitwise operations on longs, as the digest's round function uses them.
 */
final class LongOps {

	/**
	 * Plain exclusive or; xor with the same b twice gives back a.
	 */
	static final long bitXor(long a, long b) {
		return a ^ b;
	}
}
