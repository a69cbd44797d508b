/**
 * The base of the gradient-noise generators: fillNoise writes countX by countY samples of one
 * slice into out. As a holder: the id of the selected interface component (its spell or item
 * use), the camera's pitch angle, the camera target's height, and the under-water location data
 * of the map squares being loaded.
 */
abstract class FloatPositionY {
	/**
	 * These statics are shared by all generators and hold no state of their own.
	 */
	static int value;
	static float positionY;
	static int floatY;

	abstract void fillNoise(float x, float[] out, int xMultiplier, int scaleX, int gate, int countX, int countY,
			int outOffset, float stepX, float amplitude, float stepY);
}
