/**
 * The scene x of the tile the last walk packet went to (InterfaceLoader.loadInterface;
 * LookupCache.stateFlag holds its y).
 */
final class WalkTarget {
	/**
	 * Zero until the first walk packet; read together with LookupCache.stateFlag as y.
	 */
	static int targetX;
}
