/**
 * Where the strips the drawing threads share the view in meet, on screen (SceneTile2.renderScene).
 */
final class SplitPositions {
	/**
	 * Three meeting points split the view into four strips, one for each entry of
	 * SplitTimings.durations.
	 */
	static int[] positions = new int[3];
}
