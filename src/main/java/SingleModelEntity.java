/**
 * A scene entity put in the scene for one frame and drawn as one model (SceneFrame's ground-item
 * piles and graphics): its model, placed by the subclass, is drawn into its entry's screen box and
 * tested for the menu's pick. It is made anew each frame, hides no tile, has no bounds of its own
 * for the scene's tests and casts no shadow.
 */
abstract class SingleModelEntity extends SceneEntity {
	SingleModelEntity(int tileLevel, int renderLevel, int x, int y, int z, int minX, int maxX, int minZ, int maxZ) {
		super(tileLevel, renderLevel, x, y, z, minX, maxX, minZ, maxZ, false, 0);
	}

	/** Its model, built with flags, and matrix set to where it is drawn; null while not loaded. */
	abstract ModelRenderer model(RenderContext toolkit, int flags, Rasterizer matrix);

	@Override
	final SceneEntry buildModel(RenderContext toolkit, byte guard) {
		Rasterizer matrix = toolkit.getRasterizer();
		// Null means the model is not ready, so no entry is made and nothing is drawn this frame.
		ModelRenderer model = model(toolkit, 2048, matrix);
		if (model == null)
			return null;
		SceneEntry entry = NodePool.obtain(1, (byte) -101, true);
		// Threaded rendering passes the current thread's id with the draw. Otherwise the
		// single-thread call is used.
		if (BlockMap.threadedRendering)
			model.renderAt(matrix, entry.boxes[0], ThreadContext.threadId, 0);
		else
			model.renderTo(matrix, entry.boxes[0], 0);
		return entry;
	}

	/** Whether the point (x, y) of the screen is on its model; only guard 6238 tests. */
	@Override
	final boolean testHit(int x, RenderContext toolkit, int guard, int y) {
		Rasterizer matrix = toolkit.getRasterizer();
		// Any guard but 6238 gets no model, so the answer is false.
		ModelRenderer model = guard == 6238 ? model(toolkit, 131072, matrix) : null;
		if (model == null)
			return false;
		return BlockMap.threadedRendering ? model.hitTest(x, y, matrix, true, 0, ThreadContext.threadId) : model.containsPoint(x, y, matrix, true, 0);
	}

	@Override
	final boolean isModelReady(int guard) {
		return false;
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
	final CircularBounds getBounds(RenderContext toolkit, byte guard) {
		return null;
	}

	@Override
	final int getShadowLevel(byte guard) {
		// -1 stands for no shadow.
		return -1;
	}
}
