/**
 * fixedValue is the number of the frame being drawn (a mob drawn in it keeps the number in
 * Mob.lastRenderFrame); frameCount is the camera mode, 1 when the world is reset and 2 while the
 * server moves the camera to a target.
 */
final class FrameCounter {
	/**
	 * Both are 0 until the first frame or reset sets them.
	 */
	static int fixedValue;
	static int frameCount;
}
