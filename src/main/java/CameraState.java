/**
 * Looks up, by name, the groups of the sprite archive that loading reads (StartupLoader): the
 * sprite groups that BufferPool.loadSprites loads and ArchiveStatus counts, and the fonts. A group
 * that is not there gives -1.
 */
final class CameraState {

	/** The value an interface component's drag setting (ObjectDefinition.cameraStateId) has when not given. */
	static int defaultId;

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
}
