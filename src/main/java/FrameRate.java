/**
 * The frames drawn in the last second, which "printfps" and the frame-rate overlay show; the
 * program's loop counts them.
 */
final class FrameRate {
	/**
	 * Zero until the first second has been counted.
	 */
	static int fps;
}
