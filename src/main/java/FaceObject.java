import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

/**
 * The ground triangles of one material (GlRegionScene): one texture at one scale with one set of
 * flag, mode and light keys. GlRegionScene.drawBlock gives each corner the material of its
 * triangle; flushBuffers then lights every vertex for the materials it touches (applyLighting),
 * tells each material which vertices it uses (assignIndex) and which triangles of which tile it
 * draws (setPosition), and gives it its colour stream (setSlot). Each frame addVisible draws its
 * triangles on the visible tiles. Materials are drawn in the order of sortKey: untextured ground
 * first, then by texture.
 */
final class FaceObject extends Resource {
	private GlRegionScene scene;
	int textureId;
	/** The texture's scale. */
	int colorKey;
	int flagKey;
	int modeKey;
	int lightKey;
	long sortKey;
	/** The triangles it draws. */
	int count;
	/** The lit colour of each vertex for this material, until setSlot uploads them. */
	private int[] colours;
	/** Per tile (x + z * gridWidth): the triangles of the tile it draws, by their place in the tile. */
	private int[][] tileTriangles;
	private int[] tileTriangleCounts;
	/**
	 * The last triangle added, so an immediate repeat skips the scan of the tile.
	 */
	private int lastTile = -1;
	private int lastTriangle = -1;
	/** The range of vertices its triangles use. */
	private int minVertex = Integer.MAX_VALUE;
	/**
	 * Together with minVertex at its maximum, this marks an empty range until a vertex is counted.
	 */
	private int maxVertex = -1;
	private ShaderBuffer colourBuffer;

	FaceObject(GlRegionScene scene, int textureId, int textureScale, int flagKey, int modeKey, int lightKey) {
		this.scene = scene;
		this.textureId = textureId;
		this.colorKey = textureScale;
		this.flagKey = flagKey;
		this.modeKey = modeKey;
		this.lightKey = lightKey;
		// textureId + 1 makes untextured ground (-1) sort as 0, before every texture. The texture
		// starts at bit 40, then one byte each of flag, mode and light, then the scale in the low
		// 16 bits; texture 4 at scale 128 with zero keys gives 5 << 40 | 128.
		sortKey = (long) (textureId + 1) << 40 | (long) (flagKey & 0xff) << 32 | (long) (modeKey & 0xff) << 24
				| (long) (lightKey & 0xff) << 16 | textureScale & 0xffff;
	}

	/** Makes room for the colours of up to vertexCount vertices and forgets earlier triangles. */
	final void init(int vertexCount, int guard) {
		colours = new int[vertexCount];
		// One slot per tile of the grid; setPosition fills a slot only when the tile gets a
		// triangle.
		tileTriangles = new int[scene.gridWidth * scene.gridHeight][];
		tileTriangleCounts = new int[scene.gridWidth * scene.gridHeight];
		count = 0;
		lastTile = -1;
		lastTriangle = -1;
		minVertex = Integer.MAX_VALUE;
		maxVertex = -1;
	}

	/**
	 * Lights vertex vertexId for this material: untextured ground shows the vertex's colour rgb,
	 * textured ground the grey of its lightness (0 to 127) under the texture; both are scaled by
	 * the brightness of the sun on it.
	 */
	final void applyLighting(int rgb, int lightness, int guard, float brightness, int vertexId) {
		int base;
		if (textureId == -1) {
			base = rgb;
		} else {
			// Lightness doubles into 0 to 254, so 64 gives grey 128; above 127 it is 255, below 0
			// it is 0.
			int grey = lightness < 0 ? 0 : lightness > 127 ? 255 : lightness * 2;
			base = grey << 16 | grey << 8 | grey;
		}
		int red = scale(base >> 16 & 0xff, brightness);
		int green = scale(base >> 8 & 0xff, brightness);
		int blue = scale(base & 0xff, brightness);
		// The alpha byte is always full.
		colours[vertexId] = 0xff000000 | red << 16 | green << 8 | blue;
	}

	private static int scale(int channel, float brightness) {
		// A brightness above 1 can push a channel past 255: 200 at 1.5 gives 300, which is held to
		// 255.
		int value = (int) (channel * brightness);
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}

	/** Counts vertexId among the vertices its triangles use. */
	final void assignIndex(int vertexId, byte guard) {
		if (vertexId < minVertex)
			minVertex = vertexId;
		if (vertexId > maxVertex)
			maxVertex = vertexId;
	}

	/** Adds triangle (its place among the tile's triangles) of tile (tileX, tileZ), once. */
	final void setPosition(int triangle, int tileZ, int tileX, boolean flag) {
		int tile = tileX + tileZ * scene.gridWidth;
		if (tile == lastTile && triangle == lastTriangle)
			return;
		lastTile = tile;
		lastTriangle = triangle;
		int[] triangles = tileTriangles[tile];
		int used = tileTriangleCounts[tile];
		for (int i = 0; i < used; i++) {
			if (triangles[i] == triangle)
				return;
		}
		// A tile's list starts at four triangles and doubles when it is full.
		if (triangles == null)
			triangles = tileTriangles[tile] = new int[4];
		else if (used == triangles.length) {
			int[] grown = new int[used * 2];
			System.arraycopy(triangles, 0, grown, 0, used);
			triangles = tileTriangles[tile] = grown;
		}
		triangles[used] = triangle;
		tileTriangleCounts[tile] = used + 1;
		count++;
		// The triangle's corners must lie in the vertex range it is drawn with.
		short[] corners = scene.faceIndexGrid[tile];
		// Each triangle owns three consecutive corner entries, read as unsigned shorts.
		for (int corner = triangle * 3; corner < triangle * 3 + 3; corner++)
			assignIndex(corners[corner] & 0xffff, (byte) 0);
	}

	/** Uploads the colours of the first vertexCount vertices into its own colour stream. */
	final void setSlot(int vertexCount, boolean flag) {
		HardwareToolkit toolkit = scene.glContext;
		// Four bytes per vertex, one packed ARGB int each.
		NativeHeapBuffer heap = toolkit.allocateBuffer(false, 0, vertexCount * 4);
		Stream stream = new Stream(heap);
		for (int vertex = 0; vertex < vertexCount; vertex++) {
			// The toolkit's byteOrderFlag picks which of the stream's two int writers is used.
			if (toolkit.byteOrderFlag != 0)
				stream.b(colours[vertex]);
			else
				stream.f(colours[vertex]);
		}
		stream.a();
		colourBuffer = toolkit.createShaderBuffer(0, false);
		colourBuffer.upload(false, 4, heap, vertexCount * 4);
		// The colours are dropped once uploaded; applyLighting needs init again before it can
		// write.
		colours = null;
	}

	/**
	 * Draws its triangles on the first visibleCount tiles of visibleTiles (x + z * gridWidth), with
	 * the ground's vertices bound in slot 0 and its own colours in slot 1.
	 */
	final void addVisible(int visibleCount, boolean flag, int[] visibleTiles) {
		int indexCount = 0;
		for (int i = 0; i < visibleCount; i++)
			indexCount += tileTriangleCounts[visibleTiles[i]] * 3;
		// With no visible triangles, no index buffer is taken and nothing is drawn.
		if (indexCount == 0)
			return;
		HardwareToolkit toolkit = scene.glContext;
		IndexBuffer indices = toolkit.acquireBuffer(2, indexCount);
		boolean written = false;
		// A lock can fail and an unlock can lose the indices; both are tried again up to four times.
		for (int attempt = 0; attempt < 4 && !written; attempt++) {
			Buffer buffer = indices.lock(-125, true);
			if (buffer == null)
				continue;
			Stream stream = toolkit.openStream(0, buffer);
			for (int i = 0; i < visibleCount; i++) {
				int tile = visibleTiles[i];
				short[] corners = scene.faceIndexGrid[tile];
				int[] triangles = tileTriangles[tile];
				for (int t = 0; t < tileTriangleCounts[tile]; t++) {
					int first = triangles[t] * 3;
					for (int corner = first; corner < first + 3; corner++) {
						if (Stream.b())
							stream.a(corners[corner] & 0xffff);
						else
							stream.e(corners[corner] & 0xffff);
					}
				}
			}
			stream.a();
			written = indices.unlock(18579);
		}
		// After four failed tries, this material is not drawn this frame.
		if (!written)
			return;
		if (textureId != -1) {
			toolkit.setShaderTexture(117, textureId);
			toolkit.applyTextureState(6444);
		}
		toolkit.bindBuffer(false, colourBuffer, 1);
		toolkit.setRateTable((byte) 99, scene.rateTables);
		// The vertex count runs from minVertex to maxVertex inclusive: 10 to 19 is 10 vertices.
		toolkit.drawTriangles(indexCount / 3, 0, -13847, maxVertex - minVertex + 1, InvertOperation.viewOffset, minVertex, indices);
	}
}
