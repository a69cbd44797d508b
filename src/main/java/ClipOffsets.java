/**
 * How many rows the window of drawn tiles was cut on its low y side (SceneTile2.renderScene).
 */
final class ClipOffsets {
	static int unusedCounter;
}
