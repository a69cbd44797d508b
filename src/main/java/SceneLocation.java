/**
 * The loc in a SceneTile's decor slot: one of the renderable pieces of a tile that
 * ConfigDefinition.resetTiles switches back on with the walls and wall decorations.
 */
abstract class SceneLocation extends SceneEntity {
}
