/** How many loc option entries the scene menu has added. */
final class LocOptionCount {
	/**
	 * A plain counter, starting at 0 as static ints do.
	 */
	static int callCount;
}
