import java.util.TreeSet;

/**
 * Stands in for the ground a stand-in toolkit builds (StandInToolkit.createRegionScene): the
 * heights it was given, which RegionScene samples, and the textures of its tiles' faces, which it
 * asks its toolkit for when a tile is handed to it (renderBlock, drawBlock) and each time it is
 * drawn (buildFlags, applyFlags), as a toolkit's ground does, and the colour of each tile, which it
 * draws onto the minimap's picture (markVisible); it draws nothing else.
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

	/** The colour (0xRRGGBB) the minimap shows each tile in, by x and y: its first face's; 0 for none. */
	private int[][] colours;

	/* Keeps the colour of tile (x, y) from its faces' colours (the program's HSL), as the minimap takes it. */
	private void keepColour(int x, int y, int[] faceColours) {
		if (faceColours == null || faceColours.length == 0 || faceColours[0] < 0 || faceColours[0] > 0xffff || x < 0 || y < 0
				|| x >= gridWidth || y >= gridHeight || ColourTable.hsvToRgb == null)
			return;
		if (colours == null)
			colours = new int[gridWidth][gridHeight];
		colours[x][y] = ColourTable.hsvToRgb[faceColours[0]] | 0xff000000;
	}

	/**
	 * Draws the tiles minX..maxX by minZ..maxZ that visible shows onto the minimap being built
	 * (RegionScene.drawMinimap): each a square of size / 256 pixels in its colour, at (x, y) from
	 * the west and the north (the tile maxZ - 1 at the top).
	 */
	@Override
	void markVisible(int x, int y, int size, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
		int pixels = size / 256;
		for (int tileX = minX; colours != null && toolkit != null && tileX < maxX; tileX++)
			for (int tileZ = minZ; tileZ < maxZ; tileZ++)
				if (tileX >= 0 && tileZ >= 0 && tileX < gridWidth && tileZ < gridHeight && visible[tileX - minX][tileZ - minZ] && colours[tileX][tileZ] != 0)
					toolkit.fillRectImpl(x + (tileX - minX) * pixels, y + (maxZ - 1 - tileZ) * pixels, pixels, pixels, colours[tileX][tileZ], 0);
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
	@Override r createLayer(int x, int y, r renderable) { return null; }
	@Override void applyFlags(int x, int y, int z, boolean[][] visible, boolean flag, int mode, int size) { drawTextures(); }
	@Override void renderBlock(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colourA, int[] colourB, int[] colourC, int[] textures, int[] scales, int textureId, int overlayColour, int underlayColour, boolean flat) { useTextures(textures); keepColour(tileX, tileY, colourB); }
	/* The ninth argument is the faces' texture ids and the tenth their scales (TerrainBuilder's call). */
	@Override void drawBlock(int tileX, int tileY, int[] vertexX, int[] vertexY, int[] vertexZ, int[] faceA, int[] faceB, int[] faceC, int[] colours, int[] textures, int textureId, int overlayColour, int underlayColour, boolean flat) { useTextures(colours); keepColour(tileX, tileY, faceB); }
	@Override void drawOverlay(r renderable, int x, int y, int z, int size, boolean flag) {}
	@Override void flushBuffers() {}
}
