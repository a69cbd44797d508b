/** The fourth smallest distance found so far while a Voronoi sample is made (VoronoiNoiseOp). */
final class BestDistanceA {
	/**
	 * Holds a value only while one sample is being made.
	 */
	static int fourthDistance;
}
