/**
 * A graphic (ModelDefinition) put in the scene for a frame (SceneFrame): a projectile where it
 * flies, turned along its way, or a spot animation on its tile at its sequence's frame. The scene
 * draws its model and keeps its entry for the menu's pick, which has no options for it.
 */
final class GraphicEntity extends SingleModelEntity {
	private final int graphicId;
	/** The frame of its sequence and the cycles it has been shown; -1 for the graphic's model unposed. */
	private int frame = -1;
	private int frameCycle;
	/** The turn about the vertical and the tilt of its model (16384 a turn). */
	private int yaw;
	private int pitch;

	/** A projectile at its place and height, facing the way it flies and tilted as it climbs or falls. */
	GraphicEntity(Projectile projectile) {
		// A projectile covers one tile: the tile under its position is both the minimum and the
		// maximum.
		super(projectile.level, projectile.plane, (int) projectile.x, (int) projectile.height, (int) projectile.y,
				(int) projectile.x >> SceneConstants.tileShift, (int) projectile.x >> SceneConstants.tileShift,
				(int) projectile.y >> SceneConstants.tileShift, (int) projectile.y >> SceneConstants.tileShift);
		graphicId = projectile.graphicId;
		// 2607.5945876176133 is 16384 / (2 * pi), turning radians into units of 16384 a turn; the
		// mask wraps negatives into 0..16383.
		yaw = (int) (2607.5945876176133 * Math.atan2(-projectile.speedX, -projectile.speedY)) & 0x3fff;
		// Vertical speed against ground speed, in the same units as yaw.
		pitch = (int) (2607.5945876176133 * Math.atan2(projectile.speedHeight, projectile.speed)) & 0x3fff;
	}

	/** A spot animation at its place and height, at the frame its sequence has reached. */
	GraphicEntity(SceneEffect effect) {
		super(effect.level, effect.plane, effect.x, effect.height, effect.y, effect.minX, effect.maxX, effect.minY, effect.maxY);
		graphicId = effect.graphicId;
		frame = effect.frame;
		frameCycle = effect.frameCycle;
	}

	/** Its model, posed and tilted. */
	@Override
	final ModelRenderer model(RenderContext toolkit, int flags, Rasterizer matrix) {
		ModelRenderer model = DefinitionStores.modelStore.loadEntry(graphicId, 64).createModel((byte) 2, frame, frameCycle, frame + 1, (byte) 2,
				flags, AngleMath.animationLoader, toolkit);
		// Null where the model cannot be made yet; the caller must allow for it.
		if (model == null)
			return null;
		// A pitch of 0 leaves the model untilted.
		if (pitch != 0)
			model.FA(pitch);
		matrix.setColor(yaw);
		matrix.offsetPixels(x, y, z);
		return model;
	}

	/** Places its model's attachments (particle emitters) without drawing it. */
	@Override
	final void drawOverlay(RenderContext toolkit, byte guard) {
		Rasterizer matrix = toolkit.getRasterizer();
		ModelRenderer model = model(toolkit, 0, matrix);
		if (model != null)
			model.setTarget(matrix);
	}

	/** Its graphic's id. */
	@Override
	final int getHeight(int key) {
		return graphicId;
	}

	/** A graphic is never drawn on another entity's tile area (isHighDetail). */
	@Override
	final void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ, RenderContext toolkit, boolean flag) {
		throw new IllegalStateException();
	}

	/** Only guard -13127 is wrong here, and it throws. */
	@Override
	final void resetHighDetail(int guard) {
		if (guard == -13127)
			throw new IllegalStateException();
	}

	/** It is clipped like any other entity of the scene, as a mob is. */
	@Override
	final int getClipCheck(boolean skip) {
		return -20;
	}
}
