/**
 * A loc placed in the scene that the map builder makes (ProfiledTerrainBuilder.addSceneObject):
 * it is drawn and switched like any Renderable.
 */
interface LocEntity extends Renderable {
}
