/**
 * An offset that MaskRaster.resetState puts back to 0.
 */
final class OffsetState {
	/**
	 * Holds 0 after MaskRaster.resetState until something sets it again.
	 */
	static int offset;
}
