/**
 * The model side of a placed loc (LocationEntity, DecorationEntity), as ModelBoundaryEntity keeps
 * it for walls: the loc's model for its shape type and rotation, built from its definition
 * (LocDefinition.buildModel) on the ground of its plane, and the renderable (its shadow) drawn
 * into the ground. The loc's id, shape type and rotation are what Renderable reports of it:
 * height, depth and width. A loc the server animates (LocChanges) is built with the sequence,
 * whose frame its model is posed at.
 */
final class EntityRenderer {
	/** The loc id. */
	int height;
	/** The shape type (10 and 11 for the locs that fill tiles, 22 for a ground decoration). */
	int depth;
	/** The rotation, in quarter turns. */
	int width;
	/**
	 * The particle effect the loc's model carries, handed to the toolkit with the model; null for
	 * a loc without one (no loc's effect is made yet).
	 */
	ParticleSystem attachedEffect;
	private final SceneEntity owner;
	private final int level;
	/** The alternate scene pairs its own ground with base ground 0 (ModelBoundaryEntity). */
	private final boolean altScene;
	/** The sequence the server started on this loc (the map builder's animation id), or null. */
	final ErrorWrapper sequence;
	/** The sequence's frame the loc shows, and the game cycles it has shown it for. */
	int frame;
	private int frameCycle;
	/** The game cycle (TimeSource.defaultValue) the frame was last moved on at. */
	private int lastCycle;
	/** The server's recolour of the loc (ClickDispatcher), or null. */
	private TextureData recolour;
	private ModelRenderer model;
	/** Whether the model is built at draw time, so its shadow waits for render. */
	private boolean preloadModel;
	private r pendingRenderable;

	EntityRenderer(RenderContext toolkit, LocDefinition definition, int type, int rotation, int level, int plane,
			SceneEntity owner, boolean altScene, int animationId) {
		this.height = definition.definitionId;
		this.depth = type;
		this.width = rotation;
		this.level = level;
		this.owner = owner;
		this.altScene = altScene;
		// -1 means no sequence; otherwise it is looked up once, here.
		sequence = animationId == -1 ? null : AngleMath.animationLoader.getDefinition(animationId, 0);
		lastCycle = TimeSource.defaultValue;
		// Preload needs all three: the toolkit's support, the definition allowing it, and not the
		// alternate scene.
		preloadModel = toolkit.supportsModelPreload() && definition.allowsPreload && !altScene;
		// May be null while the model files load; model then stays null, and getModel builds one
		// later.
		ModelCacheEntry entry = build(preloadModel, 2048, toolkit);
		if (entry != null) {
			model = entry.model;
			pendingRenderable = entry.renderable;
		}
	}

	private final ModelCacheEntry build(boolean free, int flags, RenderContext toolkit) {
		LocDefinition definition = DefinitionStore.locDefinitions.getDefinition(0, height);
		RegionScene ground;
		RegionScene upperGround;
		if (altScene) {
			// The alternate scene uses its own ground at level, with regions[0] as the ground
			// above it.
			ground = DefaultSceneArray.defaultGrounds[level];
			upperGround = LightMesh.regions[0];
		} else {
			ground = LightMesh.regions == null ? null : LightMesh.regions[level];
			// Level 3 has no ground above it, so level + 1 is never read past 3.
			upperGround = LightMesh.regions == null || level >= 3 ? null : LightMesh.regions[level + 1];
		}
		return definition.buildModel(owner.x, upperGround, depth, flags, free, toolkit, (byte) -59, ground, null, owner.y,
				width, owner.z);
	}

	/**
	 * The loc's model with flags: the kept one while the toolkit accepts it with those flags, else
	 * one built anew, kept when keep is set. Null while the loc's model files are not loaded.
	 * animate is set by the callers that advance the loc's frame (drawOverlay). An animated loc's
	 * model is a copy posed at its frame.
	 */
	final ModelRenderer getModel(int guard, RenderContext toolkit, boolean animate, int flags, boolean keep) {
		if (sequence != null) {
			if (animate)
				advance();
			// Covers both the shown frame and the next one, so tweening toward it finds the parts
			// it changes allowed.
			flags |= sequence.getRequiredFlags(0, true, frame, nextFrame());
		}
		ModelRenderer built = model;
		// Rebuilt when the kept model lacks any flag needed now, for example 0x80 for a frame that
		// moves vertices.
		if (built == null || toolkit.getMissingFlags(built.ua(), flags) != 0) {
			ModelCacheEntry entry = build(false, flags, toolkit);
			if (entry == null)
				return null;
			// Without keep, the new model serves this call only, and the kept one is left as it
			// was.
			if (keep)
				model = entry.model;
			built = entry.model;
		}
		// frameCycle + 1, because pose passes cycle - 1 on to playAnimation.
		return sequence == null ? built : sequence.applyToModel(flags, frameCycle + 1, frame, 0, nextFrame(), built);
	}

	/* Moves the frame on by the game cycles since the last move, each frame held its delay, looping. */
	private final void advance() {
		// Several game cycles may pass between draws, and each of them counts toward the frame's
		// delay.
		int elapsed = TimeSource.defaultValue - lastCycle;
		lastCycle = TimeSource.defaultValue;
		// If no cycle has passed (elapsed 0 or less), the frame stays where it is.
		if (sequence.frameIds == null || elapsed <= 0)
			return;
		// A delay of 0 counts as 1, so the loop always ends. For example, with delays {2, 3},
		// frame 0 and elapsed 4, the result is frame 1 with frameCycle 2.
		for (frameCycle += elapsed; frameCycle >= Math.max(1, sequence.frameDelays[frame]); frame = nextFrame())
			frameCycle -= Math.max(1, sequence.frameDelays[frame]);
	}

	/* The frame after the current one; the sequence starts again after its last. */
	private final int nextFrame() {
		// Wraps to 0 after the last frame, and is also 0 for a sequence without frames.
		return sequence.frameIds == null || frame + 1 >= sequence.frameIds.length ? 0 : frame + 1;
	}

	/**
	 * Gets model ready to be drawn on tiles minX..maxX by minZ..maxZ at the position the
	 * rasterizer was moved to: the first time (build) it loses the shadow it was built with, which
	 * the ground draws instead (render).
	 */
	final void positionModel(boolean build, int minX, int maxX, Rasterizer rasterizer, RenderContext toolkit, int minZ,
			int maxZ, byte guard, ModelRenderer model) {
		// A preloaded model keeps its shadow until render or draw takes it.
		if (build && !preloadModel)
			pendingRenderable = null;
	}

	/** The name DecorationEntity calls positionModel by. */
	final void prepareModel(boolean build, int minX, int maxX, Rasterizer rasterizer, RenderContext toolkit, int minZ,
			int maxZ, byte guard, ModelRenderer model) {
		positionModel(build, minX, maxX, rasterizer, toolkit, minZ, maxZ, guard, model);
	}

	/** Draws the loc's shadow into the ground of its plane, once (Renderable.render). */
	final void render(RenderContext toolkit, boolean guard) {
		r renderable = takeRenderable(toolkit);
		if (renderable != null)
			SceneRenderer.drawLayers(renderable, owner.plane, owner.x, owner.z, null);
	}

	/** Takes the loc's shadow out of the ground again (Renderable.draw). */
	final void draw(byte guard, RenderContext toolkit) {
		r renderable = takeRenderable(toolkit);
		if (renderable != null)
			ResourceCache3.renderLayers(renderable, owner.plane, owner.x, owner.z, null);
	}

	/**
	 * The shadow built with the model, handed out once; while models are built at draw time it
	 * is built anew on every call.
	 */
	private final r takeRenderable(RenderContext toolkit) {
		// Hands out the kept shadow once, even when it is null. With preload and nothing kept, it
		// builds a new one with flags 262144 on every call.
		if (pendingRenderable != null || !preloadModel) {
			r renderable = pendingRenderable;
			pendingRenderable = null;
			return renderable;
		}
		ModelCacheEntry entry = build(true, 262144, toolkit);
		return entry == null ? null : entry.renderable;
	}

	/** Whether the model is built at draw time (ModelBoundaryEntity.isActive). */
	final boolean isReady(int guard) {
		return preloadModel;
	}

	/** The name DecorationEntity calls isReady by. */
	final boolean isActive(int guard) {
		return isReady(guard);
	}

	/**
	 * Keeps the server's recolour of the loc (ClickDispatcher) and drops the kept model, so the
	 * next one is built again.
	 */
	final void applyTexture(TextureData recolour, boolean guard) {
		this.recolour = recolour;
		// With model null, the next getModel call builds it again.
		model = null;
	}

	/** The name DecorationEntity calls applyTexture by. */
	final void applyEffect(TextureData recolour, boolean guard) {
		applyTexture(recolour, guard);
	}

	/** The model's height (ModelRenderer.ma), 0 without a model. */
	final int getClipCheck(boolean guard) {
		return model == null ? 0 : model.ma();
	}

	/** The name DecorationEntity calls getClipCheck by. */
	final int getHeight(boolean guard) {
		return getClipCheck(guard);
	}

	/** The model's extent that the scene tests visibility with (ModelRenderer.fa), 0 without one. */
	final int getShadowLevel(int guard) {
		return model == null ? 0 : model.fa();
	}

	/** The name DecorationEntity calls getShadowLevel by. */
	final int getSequenceLength(int guard) {
		return getShadowLevel(guard);
	}
}
