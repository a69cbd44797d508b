/**
 * A wall decoration loc (shapes 4 to 8) held in a SceneTile's lowFloor and bridgeFloor slots
 * (EntityLists.insertIntoLists).
 */
abstract class DecorEntity extends FloorRenderableLow {
}
