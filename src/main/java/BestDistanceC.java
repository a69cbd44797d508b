/**
 * The second smallest distance found so far while a Voronoi sample is made (VoronoiNoiseOp); the
 * smallest is TextureData.unusedCounter.
 */
final class BestDistanceC {
	/**
	 * Never below the smallest distance, TextureData.unusedCounter, while a sample is made.
	 */
	static int secondDistance;
}
