/**
 * Terrain scene backed by native code. The constructor passes heights and shade data to native
 * setup. renderBlock flattens indexed faces into per-corner arrays for the native drawBlock, and
 * applyOverlay records each light in a list while registering it natively. buildFlags and
 * applyFlags collect every recorded light's intensity, pass them to native code, then shade each
 * flagged tile inside the grid; they differ only in the shade mode that shadeTile later uses.
 * Visibility marking and tile shading are delegated to renderContext.C().
 */
final class TerrainTile extends RegionScene implements NativeResource {
	private RenderContext2 renderContext;
	private DoublyLinkedList lights = new DoublyLinkedList();
	long nativeid;
	private int shadeMode = -1;

	@Override
	final boolean canPlace(r layer, int plane, int x, int y, int rotation, boolean flag) {
		// Every placement is accepted, whatever the layer or position.
		return true;
	}

	@Override
	final void markVisible(int plane, int x, int y, int sizeX, int sizeY, int level, int size, boolean[][] out) {
		renderContext.C().markVisibleTiles(this, plane, x, y, sizeX, sizeY, level, size, out);
	}

	@Override
	final void renderBlock(int x, int y, int[] vertexX, int[] vertexHue, int[] vertexY, int[] vertexSat, int[] faceA, int[] faceB
			, int[] faceC, int[] faceTexture, int[] faceAlpha, int[] faceColour, int[] faceFlags, int inverseLevel, int levelY, int size
			, boolean renderNoTextures) {
		// Set only when some face texture is not -1; a null faceTexture leaves it false.
		boolean textured = false;
		if (faceTexture != null) {
			int[] textures = faceTexture;
			for (int idx = 0; idx < textures.length; idx++) {
				int texture = textures[idx];
				if (texture != -1) {
					textured = true;
					break;
				}
			}
		}
		// Indexed faces are expanded into three consecutive entries per face.
		int faceCount = faceTexture != null ? faceTexture.length : faceA.length;
		// Two faces give six entries: slots 0 to 2 for face 0 and 3 to 5 for face 1. Optional
		// outputs stay null when their input is null, and every face array must hold at least
		// faceCount entries.
		int[] outX = new int[faceCount * 3];
		int[] outY = new int[faceCount * 3];
		int[] outTexture = new int[faceCount * 3];
		int[] outColour = new int[faceCount * 3];
		int[] outFlags = new int[faceCount * 3];
		int[] outAlpha = null;
		if (faceAlpha != null)
			outAlpha = new int[faceCount * 3];
		int[] outHue = null;
		if (vertexHue != null)
			outHue = new int[faceCount * 3];
		int[] outSat = null;
		if (vertexSat != null)
			outSat = new int[faceCount * 3];
		int outIndex = 0;
		// Per-vertex values (x, y, hue, saturation) are looked up through the face's corner index,
		// while per-face values (texture, colour, flags, alpha) are repeated on all three corners.
		for (int face = 0; face < faceCount; face++) {
			int a = faceA[face];
			int b = faceB[face];
			int c = faceC[face];
			outX[outIndex] = vertexX[a];
			outY[outIndex] = vertexY[a];
			// -1 marks no texture, the same value the scan above ignores.
			outTexture[outIndex] = faceTexture != null ? faceTexture[face] : -1;
			outColour[outIndex] = faceColour[face];
			outFlags[outIndex] = faceFlags[face];
			if (faceAlpha != null)
				outAlpha[outIndex] = faceAlpha[face];
			if (vertexHue != null)
				outHue[outIndex] = vertexHue[a];
			if (vertexSat != null)
				outSat[outIndex] = vertexSat[a];
			outIndex++;
			outX[outIndex] = vertexX[b];
			outY[outIndex] = vertexY[b];
			outTexture[outIndex] = faceTexture != null ? faceTexture[face] : -1;
			outColour[outIndex] = faceColour[face];
			outFlags[outIndex] = faceFlags[face];
			if (faceAlpha != null)
				outAlpha[outIndex] = faceAlpha[face];
			if (vertexHue != null)
				outHue[outIndex] = vertexHue[b];
			if (vertexSat != null)
				outSat[outIndex] = vertexSat[b];
			outIndex++;
			outX[outIndex] = vertexX[c];
			outY[outIndex] = vertexY[c];
			outTexture[outIndex] = faceTexture != null ? faceTexture[face] : -1;
			outColour[outIndex] = faceColour[face];
			outFlags[outIndex] = faceFlags[face];
			if (faceAlpha != null)
				outAlpha[outIndex] = faceAlpha[face];
			if (vertexHue != null)
				outHue[outIndex] = vertexHue[c];
			if (vertexSat != null)
				outSat[outIndex] = vertexSat[c];
			outIndex++;
		}
		// Nothing is drawn when no face is textured and there is no alpha array, even though the
		// arrays were built.
		if (textured || outAlpha != null) {
			drawBlock(x, y, outX, outHue, outY, outSat, outTexture, outAlpha, outColour, outFlags, inverseLevel, levelY, size
					, renderNoTextures);
		}
	}

	@Override
	final native void drawBlock(int x, int y, int[] vertexX, int[] vertexHue, int[] vertexY, int[] vertexSat, int[] faceTexture
			, int[] faceAlpha, int[] faceColour, int[] faceFlags, int inverseLevel, int levelY, int size, boolean renderNoTextures);

	@Override
	final native void drawOverlay(r layer, int offsetX, int offsetY, int levelY, int inverseY, boolean flag);

	@Override
	final native void paintLayer(r layer, int offsetX, int offsetY, int levelY, int inverseLevel, boolean flag);

	@Override
	public final native void w(boolean visible);

	@Override
	final void buildFlags(int x, int y, int size, boolean[][] flags, boolean checkReachability, int sideCheck) {
		// -1 makes shadeTile use the plain shading call until applyFlags sets a mode.
		shadeMode = -1;
		int index = 0;
		// Intensities are stored in the order the list is walked from getPrevious.
		float[] intensities = new float[lights.size(-35)];
		for (Light light = (Light) lights.getPrevious((byte) -86); light != null; light = (Light) lights
				.stepPrevious(-99)) {
			intensities[index++] = light.getIntensity(0);
		}
		// The native side receives the light intensities before any tile is shaded.
		q(intensities);
		// flags covers a 2 * size square around (x, y): with x 10 and size 2, tile columns 8 to
		// 11. Tiles outside the grid are skipped, but flags must still be at least 2 * size in
		// each dimension.
		for (int dx = 0; dx < size + size; dx++) {
			for (int dy = 0; dy < size + size; dy++) {
				if (flags[dx][dy]) {
					int tileX = x - size + dx;
					int tileY = y - size + dy;
					if (tileX >= 0 && tileX < gridWidth && tileY >= 0 && tileY < gridHeight) {
						shadeTile(tileX, tileY);
					}
				}
			}
		}
	}

	@Override
	final native void setTileFlag(int offsetX, int offsetZ, int flag);

	@Override
	final void shadeTile(int offsetX, int offsetY) {
		// A negative mode selects plain shading; any other value is passed through as the mode.
		if (shadeMode < 0) {
			renderContext.C().shadeTile(this, offsetX, offsetY);
		} else {
			renderContext.C().shadeTileWithMode(this, offsetX, offsetY, shadeMode);
		}
	}

	@Override
	final void applyFlags(int x, int y, int size, boolean[][] flags, boolean checkReachability, int shadeMode,
			int sideCheck) {
		// The mode persists for this and later shadeTile calls until buildFlags resets it to -1.
		this.shadeMode = shadeMode;
		int index = 0;
		float[] intensities = new float[lights.size(-94)];
		for (Light light = (Light) lights.getPrevious((byte) -86); light != null; light = (Light) lights
				.stepPrevious(-17)) {
			intensities[index++] = light.getIntensity(0);
		}
		q(intensities);
		for (int dx = 0; dx < size + size; dx++) {
			for (int dy = 0; dy < size + size; dy++) {
				if (flags[dx][dy]) {
					int tileX = x - size + dx;
					int tileY = y - size + dy;
					if (tileX >= 0 && tileX < gridWidth && tileY >= 0 && tileY < gridHeight) {
						shadeTile(tileX, tileY);
					}
				}
			}
		}
	}

	@Override
	final native void flushBuffers();

	@Override
	protected final void finalize() {
		// Handles whose nativeid is nonzero are passed to ListenerRegistry.
		if (nativeid != 0L) {
			ListenerRegistry.register((byte) -4, this);
		}
	}

	TerrainTile(RenderContext2 renderContext, NativeBuffer buffer, int tilesX, int tilesY, int[][] heightMap
			, int[][] shadeMap, int rowsX, int rowsY, int plane) {
		super(tilesX, tilesY, rowsX, heightMap);
		this.renderContext = renderContext;
		// The native setup gets the inherited heights field, not the heightMap argument.
		ga(this.renderContext, buffer, tilesX, tilesY, heights, shadeMap, rowsX, rowsY, plane);
	}

	private final native void V(int id, int x, int y, int z, int range, int colour, int[] out);

	@Override
	final void applyOverlay(Light light, int[] out) {
		// This is the only place shown that adds lights, so a light counts in later intensity
		// passes once it has been applied. The native side gets its hashCode as an id, plus its
		// position, range and colour.
		lights.addFirst(light, 105);
		V(light.hashCode(), light.getX(true), light.getY(-124), light.getZ((byte) -115), light.getRange((byte) -119), light.getColour(-107), out);
	}

	@Override
	final native r createLayer(int offsetX, int offsetY, r block);

	private final native void ga(RenderContext2 renderContext, NativeBuffer buffer, int tilesX, int tilesY, int[][] heightMap
			, int[][] shadeMap, int rowsX, int rowsY, int plane);

	private final native void q(float[] intensities);
}
