/**
 * A wall loc drawn from its cached model (ProfiledTerrainBuilder.addSceneObject, for a loc with no
 * recolouring, animation or effects): the model-backed boundary piece, ModelBoundaryEntity.
 */
final class WallModelEntity extends ModelBoundaryEntity {
	WallModelEntity(RenderContext rc, LocDefinition loc, int level, int plane, int x, int y, int z, boolean altScene,
			int shape, int rotation, boolean highDetail) {
		super(rc, loc, level, plane, x, y, z, altScene, shape, rotation, highDetail);
	}

	/** Whether its model is built at draw time (see SceneEntity.refreshState). */
	@Override
	final boolean refreshState(byte guard) {
		// Asks isActive with the same guard, so the model is built at draw time exactly when the
		// loc is active.
		return isActive(guard);
	}
}
