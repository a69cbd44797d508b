/**
 * A frame mode, which MaskRaster.resetState puts back to 5.
 */
final class FrameState {
	/**
	 * Starts at 0, not 5, until resetState runs.
	 */
	static int frameCount;
}
