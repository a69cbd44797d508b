/**
 * A wall decoration loc (shapes 4 to 8) held in a SceneTile's lowFloor and bridgeFloor slots
 * (EntityLists.insertIntoLists).
 */
abstract class DecorEntity extends FloorRenderableLow {
	DecorEntity(int x, int y, int z, int level, int plane, int extentX, int extentZ) {
		// Passes every position and extent through unchanged to FloorRenderableLow.
		super(x, y, z, level, plane, extentX, extentZ);
	}
}
