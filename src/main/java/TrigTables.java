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
			// At i = 2048, t = 0.5 gives 0.125 * (0.5 * -12 + 10) = 0.5, so the entry is 2048, the
			// midpoint.
			sineTable[i] = (int) (4096.0 * (t * t * t * (t * (6.0 * t - 15.0) + 10.0)));
		}
	}

	/**
	 * The flicker wave of the map's lights (AnimationTransform.update, wave 3): 2048 random
	 * levels from 0 to 4095, one for each step of a light's phase. Made by TrigInitializer.init
	 * when the first light is made.
	 */
	static int[] sinTable;
}
