/** The id table VoronoiNoiseOp.setFileSystems is handed with its archives. */
final class TagTable {
	static int[] tags;
}
