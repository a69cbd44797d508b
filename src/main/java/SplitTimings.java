/**
 * How long each drawing thread took over its strip in the last frame; the strips are evened out
 * by them (SceneTile2.renderScene).
 */
final class SplitTimings {
	/**
	 * Four durations, one for each strip, in the same order as the strips.
	 */
	static long[] durations = new long[4];
}
