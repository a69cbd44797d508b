/**
 * The layer each of the 23 loc types sits in on its tile: walls (0-3), wall decorations (4-8),
 * interactive locs (9-21) and ground decorations (22).
 */
final class LocTypes {
	/**
	 * Indexed by loc type, this gives the layer slot used in loc keys; for example, type 10 is in
	 * slot 2.
	 */
	static int[] groups = { 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3 };
}
