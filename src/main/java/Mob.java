/**
 * A player or an NPC in the scene: a scene entity that moves and animates. Its plane and fine x, y
 * and z come from SceneEntity.
 */
abstract class Mob extends SceneEntity {
}
