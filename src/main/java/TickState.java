/**
 * A tick count, which MaskRaster.resetState puts back to TickDefaults.initialTickCount.
 */
final class TickState {
	/**
	 * Shared static; resetState overwrites it, so counts from before a reset are lost.
	 */
	static int tickCount;
}
