/**
 * Stands in for the ground a stand-in toolkit builds (StandInToolkit.createRegionScene): the
 * heights it was given, which RegionScene samples, and nothing drawn.
 */
final class StandInGround extends RegionScene {

	StandInGround(int gridWidth, int gridHeight, int size, int[][] heights) {
		super(gridWidth, gridHeight, size, heights);
	}

	@Override void paintLayer(r renderable, int x, int y, int z, int size, boolean flag) {}
	@Override boolean canPlace(r renderable, int x, int y, int z, int size, boolean flag) { return false; }
	@Override void applyOverlay(Light overlay, int[] values) {}
	@Override void setTileFlag(int x, int y, int z) {}
	@Override void buildFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode) {}
	@Override void shadeTile(int x, int y) {}
	@Override void markVisible(int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible) {}
	@Override r createLayer(int x, int y, r renderable) { return null; }
	@Override void applyFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode, int size) {}
	@Override void renderBlock(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colourA, int[] colourB, int[] colourC, int[] textures, int[] scales, int textureId, int overlayColour, int underlayColour, boolean flat) {}
	@Override void drawBlock(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colours, int[] textures, int textureId, int overlayColour, int underlayColour, boolean flat) {}
	@Override void drawOverlay(r renderable, int x, int y, int z, int size, boolean flag) {}
	@Override void flushBuffers() {}
}
