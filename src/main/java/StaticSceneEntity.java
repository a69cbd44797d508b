/**
 * A scene entity on one tile, made like a wall (FloorRenderable): the loc of shape 22 lying on a
 * tile's ground (DecorationEntity). Its subclass answers the scene's questions under the names it
 * was written with; the scene's methods (SceneEntity) pass each question on to them.
 */
abstract class StaticSceneEntity extends GroundDecoration {

	/** An entity at fine position (x, y, z) on tile level level, drawn on plane plane. */
	StaticSceneEntity(int x, int y, int z, int level, int plane, int flags) {
		// Level and plane move to the front of the parent's arguments. The first and last tile on
		// each axis are the same tile (x and z shifted by tileShift), so the entity covers exactly
		// one tile. y is passed on as it is.
		super(level, plane, x, y, z, x >> SceneConstants.tileShift, x >> SceneConstants.tileShift,
				z >> SceneConstants.tileShift, z >> SceneConstants.tileShift, false, flags);
	}

	abstract void applyOperation(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ,
			RenderContext toolkit, boolean flag);

	abstract boolean isFinished(int guard);

	abstract boolean checkCachedState(int guard);

	abstract boolean clearCachedState(byte guard);

	abstract void throwIfAborted(int guard);

	abstract void drawModel(RenderContext toolkit, byte guard);

	abstract boolean hitTest(int x, RenderContext toolkit, int guard, int y);

	abstract CircularBounds getModelCache(RenderContext toolkit, byte guard);

	abstract int getSequenceLength(byte guard);

	abstract int getHeight(boolean skip);

	/**
	 * Each override below only forwards its arguments to the abstract method in the same position.
	 * The names on the two sides differ, so pair them by order, not by name.
	 */
	@Override
	final void renderTo(int heightOffset, SceneEntity other, byte guard, int offsetX, int offsetZ, RenderContext toolkit,
			boolean flag) {
		applyOperation(heightOffset, other, guard, offsetX, offsetZ, toolkit, flag);
	}

	@Override
	final boolean isModelReady(int guard) {
		return isFinished(guard);
	}

	@Override
	final boolean hasBlockedTile(int guard) {
		return checkCachedState(guard);
	}

	@Override
	final boolean isHighDetail(byte guard) {
		return clearCachedState(guard);
	}

	@Override
	final void resetHighDetail(int guard) {
		throwIfAborted(guard);
	}

	@Override
	final void drawOverlay(RenderContext toolkit, byte guard) {
		drawModel(toolkit, guard);
	}

	@Override
	final boolean testHit(int x, RenderContext toolkit, int guard, int y) {
		return hitTest(x, toolkit, guard, y);
	}

	@Override
	final CircularBounds getBounds(RenderContext toolkit, byte guard) {
		return getModelCache(toolkit, guard);
	}

	@Override
	final int getShadowLevel(byte guard) {
		return getSequenceLength(guard);
	}

	/**
	 * The clip check is answered by getHeight, with skip passed through.
	 */
	@Override
	final int getClipCheck(boolean skip) {
		return getHeight(skip);
	}
}
