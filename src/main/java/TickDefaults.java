/**
 * The value MaskRaster.resetState gives TickState.tickCount.
 */
final class TickDefaults {
	/**
	 * Zero unless set, so resetState puts the tick count back to 0.
	 */
	static int initialTickCount;
}
