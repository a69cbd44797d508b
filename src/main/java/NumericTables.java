/**
 * The y of each step of the route PathFinder.findPath last wrote for MovementHelper.moveAlongPath;
 * RenderEffect.pathX holds the x.
 */
final class NumericTables {
	/**
	 * 4096 steps at most; index i pairs with index i of RenderEffect.pathX.
	 */
	static int[] pathY = new int[4096];
}
