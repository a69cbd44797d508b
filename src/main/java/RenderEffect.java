/**
 * The x of each step of the route PathFinder.findPath last wrote for MovementHelper.moveAlongPath;
 * NumericTables.pathY holds the y.
 */
final class RenderEffect {
	static int[] pathX = new int[4096];
}
