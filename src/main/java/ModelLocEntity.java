/**
 * A ground decoration loc (shape 22) with none of its own recolouring, animation or effects
 * (ProfiledTerrainBuilder.addSceneObject): its EntityRenderer builds its model once and keeps it.
 * DecorationEntity is the kind with them.
 */
final class ModelLocEntity extends GroundDecoration implements LocEntity {
	ModelLocEntity(RenderContext toolkit, LocDefinition loc, int level, int plane, int x, int y, int z,
			boolean altScene, int rotation, boolean shadowed) {
		// shadowed (shadows on and a model that casts one) is what WallModelEntity merges its
		// model's normals by; this loc's model comes from its EntityRenderer, which does not.
		super(level, plane, x, y, z, x >> SceneConstants.tileShift, x >> SceneConstants.tileShift,
				z >> SceneConstants.tileShift, z >> SceneConstants.tileShift, false, 0);
		// The shape is always 22 for this kind, and the renderer owns the model from here.
		entityRenderer = new EntityRenderer(toolkit, loc, 22, rotation, level, plane, this, altScene, -1);
		// Only a loc with a non-zero objectType outside the alternate scene gets a pickable entry
		// in buildModel.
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
		this.enabled = enabled;
	}

	/**
	 * Starts on, so a new loc casts its shadow until setEnabled(false) is called.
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
		return wasVisible;
	}

	@Override
	final boolean hasBlockedTile(int guard) {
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
		// No model yet: nothing is queued, and wasVisible and bounds keep what the last build
		// left.
		if (model == null)
			return null;
		Rasterizer raster = toolkit.getRasterizer();
		// Each method shifts the rasterizer to the loc's position itself before it uses the model.
		raster.shiftPixels(this.x, this.y, this.z);
		SceneEntry entry = NodePool.obtain(1, (byte) -101, interactive);
		entityRenderer.positionModel(true, minX, maxX, raster, toolkit, minZ, maxZ, (byte) -118, model);
		// Under threaded rendering the draw goes through renderAt with the calling thread's id.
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
		// An attached effect counts as drawn even when model.F() is false, so a loc carrying a
		// light stays among the visible ones.
		wasVisible = model.F() || entityRenderer.attachedEffect != null;
		// Bounds are made on the first successful build and updated in place afterwards, so
		// getBounds returns null until then.
		if (bounds != null)
			BoundsUpdater.update(true, this.x, model, bounds, this.z, this.y);
		else
			bounds = MaskRaster.createTexture(model, this.z, this.x, this.y, -124);
		return entry;
	}

	@Override
	final void drawOverlay(RenderContext toolkit, byte guard) {
		ModelRenderer model = entityRenderer.getModel(61, toolkit, true, 262144, true);
		if (model != null) {
			Rasterizer raster = toolkit.getRasterizer();
			raster.shiftPixels(this.x, this.y, this.z);
			entityRenderer.positionModel(false, minX, maxX, raster, toolkit, minZ, maxZ, (byte) -118, model);
		}
	}

	@Override
	final boolean testHit(int x, RenderContext toolkit, int guard, int y) {
		ModelRenderer model = entityRenderer.getModel(56, toolkit, false, 131072, false);
		// No model means no hit.
		if (model == null)
			return false;
		Rasterizer raster = toolkit.getRasterizer();
		raster.shiftPixels(this.x, this.y, this.z);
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

	/**
	 * False: its model is known only once built, so the scene sorts it each frame by
	 * isModelReady (EntityListB).
	 */
	@Override
	final boolean hasModel(int guard) {
		return false;
	}

	@Override
	final boolean isTransparent(int guard) {
		return wasVisible;
	}

	/** Takes on the server's recolouring and retexturing of the loc (ClickDispatcher). */
	@Override
	final void applyTexture(boolean guard, TextureData data) {
		// The data goes straight to the renderer, which builds the model; this entity keeps none
		// of it.
		entityRenderer.applyTexture(data, true);
	}

	/** Whether its model is built at draw time (see SceneEntity.refreshState). */
	@Override
	final boolean refreshState(byte guard) {
		return isActive(guard);
	}
}
