/**
 * The index of a target, -1 for none; MaskRaster.resetState clears it.
 */
final class TargetState {
	/**
	 * -1 is the cleared state that MaskRaster.resetState restores.
	 */
	static int targetIndex = -1;
}
