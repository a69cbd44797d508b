import java.util.TreeSet;

/**
 * Stands in for the ground a stand-in toolkit builds (StandInToolkit.createRegionScene): the
 * heights it was given, which RegionScene samples, and the textures of its tiles' faces, which it
 * asks its toolkit for when a tile is handed to it (renderBlock, drawBlock) and each time it is
 * drawn (buildFlags, applyFlags), as a toolkit's ground does; it draws nothing.
 */
final class StandInGround extends RegionScene {
	private final StandInToolkit toolkit;
	/** The texture ids the tiles' faces use. */
	final TreeSet<Integer> textureIds = new TreeSet<>();

	StandInGround(StandInToolkit toolkit, int gridWidth, int gridHeight, int size, int[][] heights) {
		super(gridWidth, gridHeight, size, heights);
		this.toolkit = toolkit;
	}

	/** A ground of no toolkit, which keeps its textures and asks for none. */
	StandInGround(int gridWidth, int gridHeight, int size, int[][] heights) {
		this(null, gridWidth, gridHeight, size, heights);
	}

	/** Keeps and asks for the textures of a tile's faces (-1 for an untextured face). */
	private void useTextures(int[] textureIds) {
		if (textureIds == null)
			return;
		for (int id : textureIds) {
			if (id >= 0 && this.textureIds.add(id) && toolkit != null)
				toolkit.texture(id);
		}
	}

	/** Asks for the textures of the tiles drawn. */
	private void drawTextures() {
		for (int id : textureIds)
			if (toolkit != null)
				toolkit.texture(id);
	}

	@Override void paintLayer(r renderable, int x, int y, int z, int size, boolean flag) {}
	@Override boolean canPlace(r renderable, int x, int y, int z, int size, boolean flag) { return false; }
	@Override void applyOverlay(Light overlay, int[] values) {}
	@Override void setTileFlag(int x, int y, int z) {}
	@Override void buildFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode) { drawTextures(); }
	@Override void shadeTile(int x, int y) {}
	@Override void markVisible(int x, int y, int z, int width, int height, int depth, int level, boolean[][] visible) {}
	@Override r createLayer(int x, int y, r renderable) { return null; }
	@Override void applyFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode, int size) { drawTextures(); }
	@Override void renderBlock(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colourA, int[] colourB, int[] colourC, int[] textures, int[] scales, int textureId, int overlayColour, int underlayColour, boolean flat) { useTextures(textures); }
	/* The ninth argument is the faces' texture ids and the tenth their scales (TerrainBuilder's call). */
	@Override void drawBlock(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colours, int[] textures, int textureId, int overlayColour, int underlayColour, boolean flat) { useTextures(colours); }
	@Override void drawOverlay(r renderable, int x, int y, int z, int size, boolean flag) {}
	@Override void flushBuffers() {}
}
