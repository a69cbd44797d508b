/**
 * What every wall decoration can be asked to do (FloorRenderableLow is the kind the tiles hold):
 * take on the recolouring and retexturing that a server packet gives a loc
 * (ClickDispatcher.dispatchToObject).
 */
abstract class WallDecoration extends SceneEntity {
	/** Recolours and retextures its model as data says; callers pass true. */
	abstract void applyTexture(TextureData data, boolean guard);
}
