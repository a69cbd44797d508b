/**
 * Stands in for the model a stand-in toolkit builds (StandInToolkit.createModelRenderer): it keeps
 * the flags it was built with (ua) and the textures of its faces, which it asks its toolkit for
 * each time it is drawn (drawTo, renderTo, renderAt), as a toolkit's model does; it draws and
 * animates nothing. It keeps the box its vertices fill (moved by H, scaled by O in 128ths), and
 * where it is drawn with a screen box (renderTo, renderAt) it fills that box with the screen
 * rectangle of its corners as the stand-in transform projects them (StandInMatrix.project: the
 * scene's entries that the menu picks from); its hit tests (containsPoint, hitTest) say whether a
 * screen point lies in that rectangle. A model with a corner nearer the camera than the near plane
 * is not drawn (its box inactive) and is not hit.
 */
final class StandInModel extends ModelRenderer {
	private final RenderContext toolkit;
	private final int flags;
	private final short[] faceTextures;
	/** The box of its vertices: least and greatest x, y and z. */
	private final int[] bounds = new int[6];

	StandInModel(RenderContext toolkit, int flags, short[] faceTextures) {
		this.toolkit = toolkit;
		this.flags = flags;
		this.faceTextures = faceTextures;
	}

	/** A model of data's vertices. */
	StandInModel(RenderContext toolkit, int flags, ModelData data) {
		this(toolkit, flags, data != null ? data.faceTextures : null);
		for (int i = 0; data != null && i < data.vertexCount; i++) {
			int[] vertex = { data.vertexX[i], data.vertexY[i], data.vertexZ[i] };
			for (int axis = 0; axis < 3; axis++) {
				bounds[axis * 2] = i == 0 ? vertex[axis] : Math.min(bounds[axis * 2], vertex[axis]);
				bounds[axis * 2 + 1] = i == 0 ? vertex[axis] : Math.max(bounds[axis * 2 + 1], vertex[axis]);
			}
		}
	}

	/**
	 * Fills box (left, top, right, bottom) with the screen rectangle of its corners as rasterizer
	 * places them; false where rasterizer is not the stand-in's, or a corner is behind the near plane.
	 */
	private boolean screenBox(Rasterizer rasterizer, int[] box) {
		if (!(rasterizer instanceof StandInMatrix) || bounds[0] == bounds[1] && bounds[2] == bounds[3])
			return false;
		int[] point = new int[2];
		for (int corner = 0; corner < 8; corner++) {
			if (!((StandInMatrix) rasterizer).project(bounds[corner & 1], bounds[2 + (corner >> 1 & 1)], bounds[4 + (corner >> 2)], point))
				return false;
			box[0] = corner == 0 ? point[0] : Math.min(box[0], point[0]);
			box[1] = corner == 0 ? point[1] : Math.min(box[1], point[1]);
			box[2] = corner == 0 ? point[0] : Math.max(box[2], point[0]);
			box[3] = corner == 0 ? point[1] : Math.max(box[3], point[1]);
		}
		return true;
	}

	/** Fills the screen box the scene keeps for it, as drawn with rasterizer. */
	private void fill(Rasterizer rasterizer, ScreenBox entity) {
		int[] box = new int[4];
		entity.active = screenBox(rasterizer, box);
		entity.minX = box[0];
		entity.minY = box[1];
		entity.maxX = box[2];
		entity.maxY = box[3];
	}

	/** Whether screen point (x, y) lies in its screen rectangle as rasterizer places it. */
	private boolean contains(int x, int y, Rasterizer rasterizer) {
		int[] box = new int[4];
		return screenBox(rasterizer, box) && x >= box[0] && x <= box[2] && y >= box[1] && y <= box[3];
	}

	/** Asks for the textures of the faces (-1 for an untextured face). */
	private void drawTextures() {
		if (faceTextures != null)
			for (short id : faceTextures)
				StandInToolkit.texture(toolkit, id);
	}

	@Override boolean isReady() { return false; }
	@Override int na() { return 0; }
	@Override boolean r() { return false; }
	@Override void copyFrom(ModelRenderer source, int dx, int dy, int dz, boolean flag) {}
	@Override int HA() { return 0; }
	@Override void setTarget(Rasterizer rasterizer) {}
	@Override void prepareDraw() {}
	@Override void aa(short dx, short dy) {}
	@Override int ua() { return flags; }
	@Override
	void O(int dx, int dy, int dz) {
		for (int i = 0; i < 6; i++)
			bounds[i] = bounds[i] * (i < 2 ? dx : i < 4 ? dy : dz) / 128;
	}
	@Override int ma() { return 0; }
	@Override
	void H(int dx, int dy, int dz) {
		for (int i = 0; i < 6; i++)
			bounds[i] += i < 2 ? dx : i < 4 ? dy : dz;
	}
	@Override int fa() { return 0; }
	@Override void applyTransform(int type, int x, int y, int z) {}
	@Override void FA(int angle) {}
	@Override void drawTo(Rasterizer rasterizer, int mode, boolean flag) { drawTextures(); }
	@Override void VA(int angle) {}
	@Override
	void renderTo(Rasterizer rasterizer, ScreenBox entity, int mode) {
		drawTextures();
		if (entity != null)
			fill(rasterizer, entity);
	}
	@Override SceneTile2[] getSkins() { return null; }
	@Override
	ModelRenderer duplicate(byte opaque, int flags, boolean shared) {
		StandInModel copy = new StandInModel(toolkit, flags, faceTextures);
		System.arraycopy(bounds, 0, copy.bounds, 0, 6);
		return copy;
	}
	@Override void endDraw() {}
	@Override void p(int x, int z, RegionScene ground, RegionScene underlay, int width, int length, int height) {}
	@Override int G() { return 0; }
	@Override r ba(r source) { return null; }
	@Override void C(int value) {}
	@Override void k(int value) {}
	@Override TileEntry[] getTextures() { return null; }
	@Override boolean hitTest(int x, int y, Rasterizer rasterizer, boolean flag, int radius, int mode) { return contains(x, y, rasterizer); }
	@Override boolean F() { return false; }
	@Override int EA() { return 0; }
	@Override int WA() { return 0; }
	@Override int da() { return 0; }
	@Override void P(int type, int x, int y, int z) {}
	@Override int V() { return 0; }
	@Override void wa() {}
	@Override void I(int type, int[] labels, int x, int y, int z, boolean flag, int mask, int[] buffer) {}
	@Override boolean NA() { return false; }
	@Override boolean containsPoint(int x, int y, Rasterizer rasterizer, boolean flag, int radius) { return contains(x, y, rasterizer); }
	@Override void ia(short first, short second) {}
	@Override void v() {}
	@Override int RA() { return 0; }
	@Override void s(int value) {}
	@Override
	void renderAt(Rasterizer rasterizer, ScreenBox entity, int mode, int flags) {
		drawTextures();
		if (entity != null)
			fill(rasterizer, entity);
	}
	@Override void LA(int value) {}
	@Override void a(int value) {}
	@Override void clearCaches() {}
	@Override void drawTriangle(int type, int[] labels, int x, int y, int z, int mode, boolean flag) {}
}
