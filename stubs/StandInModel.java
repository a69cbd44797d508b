/**
 * Stands in for the model a stand-in toolkit builds (StandInToolkit.createModelRenderer): it keeps
 * the flags it was built with (ua) and the textures of its faces, which it asks its toolkit for
 * each time it is drawn (drawTo, renderTo, renderAt), as a toolkit's model does; it draws, animates
 * and transforms nothing.
 */
final class StandInModel extends ModelRenderer {
	private final RenderContext toolkit;
	private final int flags;
	private final short[] faceTextures;

	StandInModel(RenderContext toolkit, int flags, short[] faceTextures) {
		this.toolkit = toolkit;
		this.flags = flags;
		this.faceTextures = faceTextures;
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
	@Override void O(int dx, int dy, int dz) {}
	@Override int ma() { return 0; }
	@Override void H(int dx, int dy, int dz) {}
	@Override int fa() { return 0; }
	@Override void applyTransform(int type, int x, int y, int z) {}
	@Override void FA(int angle) {}
	@Override void drawTo(Rasterizer rasterizer, int mode, boolean flag) { drawTextures(); }
	@Override void VA(int angle) {}
	@Override void renderTo(Rasterizer rasterizer, ScreenBox entity, int mode) { drawTextures(); }
	@Override SceneTile2[] getSkins() { return null; }
	@Override ModelRenderer duplicate(byte opaque, int flags, boolean shared) { return new StandInModel(toolkit, flags, faceTextures); }
	@Override void endDraw() {}
	@Override void p(int x, int z, RegionScene ground, RegionScene underlay, int width, int length, int height) {}
	@Override int G() { return 0; }
	@Override r ba(r source) { return null; }
	@Override void C(int value) {}
	@Override void k(int value) {}
	@Override TileEntry[] getTextures() { return null; }
	@Override boolean hitTest(int x, int y, Rasterizer rasterizer, boolean flag, int radius, int mode) { return false; }
	@Override boolean F() { return false; }
	@Override int EA() { return 0; }
	@Override int WA() { return 0; }
	@Override int da() { return 0; }
	@Override void P(int type, int x, int y, int z) {}
	@Override int V() { return 0; }
	@Override void wa() {}
	@Override void I(int type, int[] labels, int x, int y, int z, boolean flag, int mask, int[] buffer) {}
	@Override boolean NA() { return false; }
	@Override boolean containsPoint(int x, int y, Rasterizer rasterizer, boolean flag, int radius) { return false; }
	@Override void ia(short first, short second) {}
	@Override void v() {}
	@Override int RA() { return 0; }
	@Override void s(int value) {}
	@Override void renderAt(Rasterizer rasterizer, ScreenBox entity, int mode, int flags) { drawTextures(); }
	@Override void LA(int value) {}
	@Override void a(int value) {}
	@Override void clearCaches() {}
	@Override void drawTriangle(int type, int[] labels, int x, int y, int z, int mode, boolean flag) {}
}
