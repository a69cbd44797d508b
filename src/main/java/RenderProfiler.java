/**
 * The "renderprofile" console switch: while set, the toolkit records how long each part of a frame
 * takes and the figures are shown.
 */
final class RenderProfiler {
	/**
	 * False by default, so nothing is recorded until the switch is set.
	 */
	static boolean showProfiling;
}
