/**
 * Looks up, by name, the groups of the sprite archive that loading reads (StartupLoader): the
 * sprite groups that BufferPool.loadSprites loads and ArchiveStatus counts, and the fonts. A group
 * that is not there gives -1.
 */
final class CameraState {

	/** The value an interface component's drag setting (ObjectDefinition.cameraStateId) has when not given. */
	static int defaultId;

	/**
	 * A missing group leaves -1 in its field, so a user of any of these fields has to check for
	 * -1.
	 */
	static final void loadSpriteIndices(int guard, FileSystem sprites) {
		SpriteGroups.hitmarks = sprites.getFileIndex(false, "hitmarks");
		HitbarSprites.hitbarDefault = sprites.getFileIndex(false, "hitbar_default");
		IconSprites.spriteGroup = sprites.getFileIndex(false, "icons");
		TileEntry.headIconsPk = sprites.getFileIndex(false, "headicons_pk");
		PlayerComposite.headIconsPrayer = sprites.getFileIndex(false, "headicons_prayer");
		IntHashTable.countC = sprites.getFileIndex(false, "mapmarkers");
		Rasterizer.instanceCount = sprites.getFileIndex(false, "sceneicons");
		FloatGrid.bufferCount = sprites.getFileIndex(false, "texticons");
		TickCounter.tickCount = sprites.getFileIndex(false, "overlayicons");
		FrameUtil.spriteGroup = sprites.getFileIndex(false, "modelicons");
		PlaneOverlapTest.spriteGroup = sprites.getFileIndex(false, "modeicons");
		ViewportSetter.spareCounter = sprites.getFileIndex(false, "statusicons");
		LightMesh.pendingCount7 = sprites.getFileIndex(false, "extraicons");
		ItemDefinitionLoader.spriteGroup = sprites.getFileIndex(false, "contextsprite");
		PixelTarget.spriteGroup = sprites.getFileIndex(false, "submenu_arrow");
		FadeState.fadeTimer = sprites.getFileIndex(false, "lastsprites");
		FontHolder.p11FullIndex = sprites.getFileIndex(false, "p11_full");
		SceneTile2.p12FullIndex = sprites.getFileIndex(false, "p12_full");
		StartupLoader.retryCount = sprites.getFileIndex(false, "b12_full");
	}

	/**
	 * The scene tile along x that the camera is moved to (ModelBoundaryEntity.markValue is the one
	 * along z); CameraController.updateCamera eases the camera there.
	 */
	static int targetX;

	/*
	 * As an instance: the image an interface component of type 5 shows when it names a texture
	 * rather than a sprite (ObjectDefinition.getModelTransform, made by DirtyFlags.create): the
	 * texture's pixels at width by height, made into a sprite for the toolkit the first time it is
	 * drawn once the texture is loaded.
	 */
	private OverlayDefinitions textures;
	private int textureId;
	private int width;
	private int height;
	private int flags;
	private CacheEntry sprite;
	private RenderContext spriteToolkit;

	/**
	 * Leaves textures null, so draw never draws anything.
	 */
	CameraState() {
	}

	/**
	 * Only keeps the arguments; the pixels are fetched on the first draw.
	 */
	CameraState(OverlayDefinitions textures, int textureId, int width, int height, int flags) {
		this.textures = textures;
		this.textureId = textureId;
		this.width = width;
		this.height = height;
		this.flags = flags;
	}

	/**
	 * Covers the box at (x, y), boxWidth by boxHeight, with copies of the image from its top left
	 * corner; nothing while the texture is not loaded. The offsets (in eighths of a pixel) and the
	 * two zeros that callers pass are not used by this image. Callers pass 20.
	 */
	final void draw(int y, RenderContext toolkit, int unusedA, int offsetX, int unusedB, int boxWidth, byte guard,
			int boxHeight, int offsetY, int x) {
		// Built again when another toolkit draws, since the sprite belongs to the toolkit that
		// made it.
		if (sprite == null || spriteToolkit != toolkit) {
			// Until the texture is ready nothing is drawn and a later call tries again; a size of
			// 0 or less never draws.
			if (textures == null || width <= 0 || height <= 0 || !textures.isReady(-7, textureId))
				return;
			// Only bit 0 of flags is used here.
			int[] pixels = textures.getPixels(-7, 1.0F, width, textureId, height, (flags & 1) != 0);
			sprite = toolkit.buildModelState(pixels, 0, width, width, height, false);
			spriteToolkit = toolkit;
		}
		sprite.drawRectOutline(x, y, boxWidth, boxHeight);
	}
}
