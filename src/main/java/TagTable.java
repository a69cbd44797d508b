/** An id table; VoronoiNoiseOp.setFileSystems keeps the one it is handed in IntMath.table. */
final class TagTable {
	/**
	 * Null until something assigns it.
	 */
	static int[] tags;
}
