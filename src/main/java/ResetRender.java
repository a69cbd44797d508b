/**
 * Puts the scene transform on the toolkit before a point is projected in RenderMode.altTransform.
 */
final class ResetRender {

	/**
	 * Installs ObjectHandle.rasterizer on the toolkit; with install false, or a guard other than
	 * 77, nothing changes.
	 */
	static final void apply(boolean install, byte guard) {
		if (guard != 77 || !install)
			return;
		GraphicsHolder.graphics.setRasterizer(ObjectHandle.rasterizer);
	}

	/**
	 * Records a wall that casts a shadow along one side of tile (x, z) of level: side 1 runs along
	 * x and sets the tile's depthX and offsetX, side 2 runs along z and sets depthZ and offsetZ.
	 * TileShapeBuilder.buildTerrainShapes merges runs of matching tiles into shapes; with rebuild
	 * set they are built again at once.
	 */
	static final void addWallSide(int offset, int depth, int x, int z, int side, boolean rebuild, int level) {
		// With no tile at (x, z) there is nothing to record, and no rebuild happens.
		SceneTile tile = SceneTileAccess.getTile(level, x, z);
		if (tile == null)
			return;
		// A side other than 1 or 2 sets nothing but can still trigger a rebuild.
		if (side == 1) {
			// Narrowed to short, so values outside -32768 to 32767 wrap.
			tile.offsetX = (short) offset;
			tile.depthX = (short) depth;
		} else if (side == 2) {
			tile.offsetZ = (short) offset;
			tile.depthZ = (short) depth;
		}
		// Without rebuild the change waits for the next call to buildTerrainShapes.
		if (rebuild)
			TileShapeBuilder.buildTerrainShapes(8390);
	}
}
