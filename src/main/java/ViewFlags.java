/**
 * Five view switches that MaskRaster.resetState turns off.
 */
final class ViewFlags {
	/**
	 * All five start false; only indices 0 to 4 exist.
	 */
	static boolean[] enabled = new boolean[5];
}
