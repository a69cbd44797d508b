/**
 * The x of each step of the route PathFinder.findPath last wrote for MovementHelper.moveAlongPath;
 * NumericTables.pathY holds the y.
 */
final class RenderEffect {
	/**
	 * Holds 4096 steps, and a longer route would not fit.
	 */
	static int[] pathX = new int[4096];

	/**
	 * Whether a component's settings enable option: options 0 to 9 are bits 1 to 10, as
	 * ImageFormatFlags.isBitSet reads them (PlayerMenuBuilder.shouldShowOption).
	 */
	static final boolean matchesFlags(int option, int flags, byte guard) {
		// + binds tighter than >>, so option 3 tests bit 4 and flags 16 gives true.
		return (flags >> option + 1 & 1) != 0;
	}

	/** The client's clock, as an instance (RangeSetting.getTimestamp). */
	static Clock timer = new Clock();
}
