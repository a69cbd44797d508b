/**
 * A wall decoration loc (shapes 4 to 8) with none of its own recolouring, animation or effects
 * (ProfiledTerrainBuilder.addSceneObject): a PlainDecorEntity with no customization, whose
 * EntityRenderer builds its model once and keeps it, and whose model is built at draw time.
 */
final class ModelDecorEntity extends PlainDecorEntity {
	ModelDecorEntity(RenderContext toolkit, LocDefinition loc, int level, int plane, int x, int y, int z,
			boolean altScene, int offsetX, int offsetZ, int shape, int rotation) {
		// All fields pass through unchanged; the last argument, -1, is the one value this kind
		// fixes for every instance.
		super(toolkit, loc, level, plane, x, y, z, altScene, offsetX, offsetZ, shape, rotation, -1);
	}

	/** Whether its model is built at draw time (see SceneEntity.refreshState). */
	@Override
	final boolean refreshState(byte guard) {
		return isActive(guard);
	}
}
