/**
 * Whole-number powers.
 */
final class IntPow {
	/**
	 * base raised to exponent, by squaring; overflow wraps as int arithmetic does.
	 */
	static final int pow(boolean guard, int exponent, int base) {
		int result = 1;
		// 3^5: result becomes 3, base 81, then 3 * 81 = 243. An exponent of 0 or below gives 1.
		while (exponent > 1) {
			if ((exponent & 1) != 0) {
				result *= base;
			}
			base *= base;
			exponent >>= 1;
		}
		if (exponent == 1) {
			return result * base;
		}
		return result;
	}
}
