/**
 * Shared lookup tables. sineTable is the easing curve that gradient noise blends with: 4096
 * entries over one cell in 1/4096 steps, 6t^5 - 15t^4 + 10t^3 scaled to 0..4096, so the blend
 * has zero slope and zero curvature at both cell edges.
 */
final class TrigTables {
	static int[] sineTable = new int[4096];

	static {
		for (int i = 0; i < 4096; i++) {
			double t = i / 4096.0;
			sineTable[i] = (int) (4096.0 * (t * t * t * (t * (6.0 * t - 15.0) + 10.0)));
		}
	}
}
