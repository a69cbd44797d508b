/**
 * The roof flood fill's tile marks under the name the occlusion trace fills a column of them by
 * (ResourceSub32Sub11.traceOccludingTiles): the same array as TileMarkers.visited.
 */
final class ResourceSub15Sub10 {
	/**
	 * Bound when this class initializes; a later reassignment of TileMarkers.visited is not
	 * followed.
	 */
	static final byte[][][] blockedFlags = TileMarkers.visited;
}
