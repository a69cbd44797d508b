/**
 * A wall decoration: a scene entity hung on a wall of one tile, held in a SceneTile's lowFloor and
 * bridgeFloor slots.
 */
abstract class FloorRenderableLow extends WallDecoration {
}
