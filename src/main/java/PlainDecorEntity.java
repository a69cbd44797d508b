/**
 * A wall decoration loc (shapes 4 to 8) with a recolouring, an animation or effects
 * (ProfiledTerrainBuilder.addSceneObject): drawn by an EntityRenderer, moved out from its wall by
 * (extentX, extentZ).
 */
class PlainDecorEntity extends DecorEntity implements LocEntity {
	PlainDecorEntity(RenderContext toolkit, LocDefinition loc, int level, int plane, int x, int y, int z,
			boolean altScene, int offsetX, int offsetZ, int shape, int rotation, int animationId) {
		super(x, y, z, level, plane, offsetX, offsetZ);
		entityRenderer = new EntityRenderer(toolkit, loc, shape, rotation, level, plane, this, altScene,
				animationId);
		// Only a loc whose object type is not 0, outside the alternate scene, can be picked.
		interactive = loc.objectType != 0 && !altScene;
	}

	/** Builds, positions and shadows the loc's model (as LocationEntity does for its own). */
	final EntityRenderer entityRenderer;
	/** Whether its entry waits in the scene's queue for the menu's pick (as LocationEntity's). */
	private final boolean interactive;
	private CircularBounds bounds;
	/** Whether its model was drawn (visible, or carrying a light) when last built. */
	private boolean wasVisible;

	@Override
	public final boolean isActive(byte guard) {
		return entityRenderer.isActive(-1);
	}

	/** Switched off, it stops being asked for its shadow until switched on again. */
	@Override
	public final void setEnabled(boolean enabled) {
		// The flag gates render only; draw still takes the shadow out.
		this.enabled = enabled;
	}

	/**
	 * Starts enabled, so a new decoration casts its shadow at once.
	 */
	private boolean enabled = true;

	/** Its rotation; callers pass 21215. */
	@Override
	public final int getWidth(int guard) {
		return entityRenderer.width;
	}

	/** Draws its shadow into the ground of its plane. */
	@Override
	public final void render(RenderContext toolkit, byte guard) {
		if (enabled)
			entityRenderer.render(toolkit, false);
	}

	/** Its loc definition's id; callers pass 5875. */
	@Override
	public final int getHeight(int guard) {
		return entityRenderer.height;
	}

	/** Its shape (the map's loc type); callers pass 29244. */
	@Override
	public final int getDepth(int guard) {
		return entityRenderer.depth;
	}

	/** Takes its shadow out of the ground again. */
	@Override
	public final void draw(RenderContext toolkit, byte guard) {
		entityRenderer.draw((byte) -93, toolkit);
	}

	/** Its model is built by its EntityRenderer, which shares no normals with its neighbours'. */
	@Override
	final void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ,
			RenderContext toolkit, boolean flag) {
	}

	@Override
	final boolean isModelReady(int guard) {
		// Reports the last build, so it stays false until a build succeeds.
		return wasVisible;
	}

	@Override
	final boolean hasBlockedTile(int guard) {
		// A decoration never blocks a tile.
		return false;
	}

	@Override
	final boolean isHighDetail(byte guard) {
		return false;
	}

	@Override
	final void resetHighDetail(int guard) {
	}

	@Override
	final SceneEntry buildModel(RenderContext toolkit, byte guard) {
		ModelRenderer model = entityRenderer.getModel(2, toolkit, false, 2048, true);
		// A null model skips the entry, the effect, the bounds and the wasVisible update.
		if (model == null)
			return null;
		Rasterizer raster = toolkit.getRasterizer();
		// The shift must come before positionModel and the draw, which both use this rasterizer.
		raster.shiftPixels(this.x + extentX, this.y, this.z + extentZ);
		SceneEntry entry = NodePool.obtain(1, (byte) -101, interactive);
		entityRenderer.positionModel(true, minX, maxX, raster, toolkit, minZ, maxZ, (byte) -118, model);
		// The threaded path draws into the slot of the current thread.
		if (!BlockMap.threadedRendering)
			model.renderTo(raster, entry.boxes[0], 0);
		else
			model.renderAt(raster, entry.boxes[0], ThreadContext.threadId, 0);
		if (entityRenderer.attachedEffect != null) {
			EffectData effect = entityRenderer.attachedEffect.getEffect();
			if (!BlockMap.threadedRendering)
				toolkit.submitEffect(effect);
			else
				toolkit.submitEffect(effect, ThreadContext.threadId);
		}
		// An attached effect on its own is enough to count as drawn.
		wasVisible = model.F() || entityRenderer.attachedEffect != null;
		// Bounds are made on the first build and updated in place after that.
		if (bounds != null)
			BoundsUpdater.update(true, this.x, model, bounds, this.z, this.y);
		else
			bounds = MaskRaster.createTexture(model, this.z, this.x, this.y, -124);
		return entry;
	}

	@Override
	final void drawOverlay(RenderContext toolkit, byte guard) {
		ModelRenderer model = entityRenderer.getModel(61, toolkit, true, 262144, true);
		// Nothing is positioned while the model is not ready.
		if (model != null) {
			Rasterizer raster = toolkit.getRasterizer();
			raster.shiftPixels(this.x + extentX, this.y, this.z + extentZ);
			entityRenderer.positionModel(false, minX, maxX, raster, toolkit, minZ, maxZ, (byte) -118, model);
		}
	}

	@Override
	final boolean testHit(int x, RenderContext toolkit, int guard, int y) {
		ModelRenderer model = entityRenderer.getModel(56, toolkit, false, 131072, false);
		if (model == null)
			return false;
		Rasterizer raster = toolkit.getRasterizer();
		raster.shiftPixels(this.x + extentX, this.y, this.z + extentZ);
		// Hit tests use the current thread's slot when rendering is threaded.
		if (BlockMap.threadedRendering)
			return model.hitTest(x, y, raster, false, 0, ThreadContext.threadId);
		return model.containsPoint(x, y, raster, false, 0);
	}

	@Override
	final CircularBounds getBounds(RenderContext toolkit, byte guard) {
		return bounds;
	}

	@Override
	final int getShadowLevel(byte guard) {
		return entityRenderer.getShadowLevel(94);
	}

	@Override
	final int getClipCheck(boolean skip) {
		return entityRenderer.getClipCheck(true);
	}

	/** Takes on the server's recolouring and retexturing of the loc (ClickDispatcher). */
	@Override
	final void applyTexture(TextureData data, boolean guard) {
		entityRenderer.applyTexture(data, true);
	}
}
