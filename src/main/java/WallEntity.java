/**
 * A wall loc (shapes 0 to 3 and 9) held in a SceneTile's floor slots (WallEntityRegistry).
 */
abstract class WallEntity extends FloorRenderable {
	/**
	 * edges is what WallPlainEntity works out with LocShapes.orientationFlags.
	 */
	WallEntity(int x, int y, int z, int level, int plane, int edges) {
		super(x, y, z, level, plane, edges);
	}
}
