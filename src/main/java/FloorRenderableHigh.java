/** ModelBoundaryEntity.drawTileArea under the name SceneTile.renderPendingTiles calls it by. */
final class FloorRenderableHigh {

	/**
	 * Only forwards, so any change in behaviour belongs in ModelBoundaryEntity.drawTileArea.
	 */
	static final void drawTileArea(SceneEntity caller, int level, int tileX, int tileZ, int sizeX, int sizeZ) {
		ModelBoundaryEntity.drawTileArea(caller, level, tileX, tileZ, sizeX, sizeZ);
	}
}
