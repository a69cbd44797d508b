/**
 * The bitwise-or helper (the counterpart of Cache.bitAnd) that packs flags, colour channels and
 * queue entries, and two statics: the sprite group of the prayer head icons and the light Z the
 * environment fade starts from.
 */
final class PlayerComposite {
	static int headIconsPrayer;
	static float startLightZ;

	/**
	 * Bits set in either argument are set in the result, e.g. 0x0f00 | 0x00f0 = 0x0ff0.
	 */
	static final int bitOr(int a, int b) {
		return a | b;
	}

	/** bitOr under the names the model and texture code calls it by. */
	static final int combine(int a, int b) {
		return bitOr(a, b);
	}

	static final int combineBits(int a, int b) {
		return bitOr(a, b);
	}
}
