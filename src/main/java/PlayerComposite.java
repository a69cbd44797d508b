/**
 * The bitwise-or helper (the counterpart of Cache.bitAnd) that packs flags, colour channels and
 * queue entries, and two statics: the sprite group of the prayer head icons and the light Z the
 * environment fade starts from.
 */
final class PlayerComposite {
	static int headIconsPrayer;
	static float startLightZ;

	static final int bitOr(int a, int b) {
		return a | b;
	}
}
