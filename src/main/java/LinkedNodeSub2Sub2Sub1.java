/**
 * A pile of ground items drawn on its tile: the scene menu gives the options of the items that
 * GroundItems.table holds for the tile (ResourceSub32Sub11.addSceneMenuOptions).
 */
abstract class LinkedNodeSub2Sub2Sub1 extends SceneEntity {
}
