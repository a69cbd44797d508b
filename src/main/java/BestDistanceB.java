/**
 * The third smallest distance found so far while a Voronoi sample is made (VoronoiNoiseOp), and a
 * sprite group FlatValueOp.clearStaticCaches releases.
 */
final class BestDistanceB {
	/**
	 * Together with secondDistance and fourthDistance, ranks the nearest points of one sample.
	 */
	static int thirdDistance;
	static CacheEntry[] tables;
}
