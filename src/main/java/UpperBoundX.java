/**
 * The highest tile x of the scene drawn this frame, no more than the scene's width
 * (SceneTile2.renderScene).
 */
final class UpperBoundX {
	/**
	 * Starts at 0 until renderScene sets it for the frame.
	 */
	static int copyFlag;
}
