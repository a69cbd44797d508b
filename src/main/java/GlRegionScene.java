/*
 * Builds a terrain mesh for one region grid and draws it through a GL render context. Tile data
 * comes in through renderBlock or drawBlock, which store per-corner positions, colours and texture
 * values and group corners into shared FaceObject materials. flushBuffers then lights every
 * corner, merges matching corners on quarter-tile points into shared vertex ids, uploads one
 * vertex buffer and one colour buffer, and releases the build arrays. markVisible afterwards draws
 * the visible tiles with heights scaled into a 0..1 depth range, and renderVisibleTiles passes the
 * visible grid cells to each material, each light layer and the optional TileOverlay. The build
 * arrays are shared between these steps, so all tile data and any createLayer calls must come
 * before flushBuffers.
 */
import jaclib.memory.Buffer;
import jaclib.memory.Stream;
import jaclib.memory.heap.NativeHeapBuffer;

/**
 * The static counters (buildCount, rasterCount and the rest) are each bumped once on entry to one
 * method and are not read in this class.
 */
final class GlRegionScene extends RegionScene {
	static int buildCount;
	/**
	 * maxHeight starts at the most negative float and minHeight at the largest, so the first
	 * height the constructor sees replaces both.
	 */
	private float maxHeight = -3.4028235E38F;
	static int sceneSerial = 0;
	/**
	 * One colour per triangle corner for each tile, set by drawBlock; null for tiles that never
	 * got data, which flushBuffers skips.
	 */
	int[][][] faceColor;
	/**
	 * A null entry means the tile's corners use faceColor for their alternate colour too.
	 */
	private int[][][] faceColorAlt;
	static int tileBuildCount;
	/**
	 * Parallel to faceColor: the shared material of each corner.
	 */
	private FaceObject[][][] faceObjects;
	/**
	 * Corner x offsets inside the tile in world units; vertexOffsetY holds the matching z offsets.
	 */
	int[][][] vertexOffsetX;
	static int triangleAddCount;
	static int releaseCount;
	static int overlayDrawCount;
	static int limitCount;
	static int rasterCount;
	/**
	 * Two less than tileShift; cells of 1 << tileShift2 are the grid on which flushBuffers merges
	 * corners.
	 */
	private int tileShift2;
	static int waterDrawCount;
	static float unitScale = 1.0F;
	private float minHeight = Float.MAX_VALUE;
	static int overlayCount;
	static int spriteCount;
	static int modifyCount;
	/**
	 * Number of corner ids flushBuffers stores in faceIndexGrid, merged or not; markVisible sizes
	 * its index buffer with it.
	 */
	private int faceCounter;
	/**
	 * Bit 0 is set by drawBlock when markTile is true, and createLayer returns null for tiles
	 * without it.
	 */
	private byte[][] tileVisibility;
	static int decalCount;
	private int[][][] faceTexture;
	private TileOverlay tileOverlay;
	static int faceAddCount;
	/**
	 * Number of distinct vertices written so far; each new vertex takes the current value as its
	 * id, and it is also the upload length.
	 */
	private int visibleFaceCount;
	static int spriteTestCount;
	GlRenderContext glContext;
	private int tileMask;
	/**
	 * Shared static cleared by resetStatics and not otherwise used here.
	 */
	static LocObject cachedLoc;
	static int overlayAddCount;
	/**
	 * LightMesh layers added by applyOverlay and drawn by renderVisibleTiles.
	 */
	private DoublyLinkedList layers = new DoublyLinkedList();
	/**
	 * A nonzero low three bits stores normals in the vertex data and skips CPU lighting; bit 16
	 * creates the TileOverlay; bit 32 drops pending textures.
	 */
	int renderFlags;
	int[][][] vertexOffsetY;
	/**
	 * Indexed by x + z * gridWidth; one unsigned 16-bit vertex id per corner, three per triangle.
	 */
	short[][] faceIndexGrid;
	static int overlayStackCount;
	private int[][][] heightOffset;
	/**
	 * One normal per grid vertex, hence the extra row and column; only interior entries are
	 * filled.
	 */
	private float[][] normalX;
	private ShaderBuffer vertexBuffer;
	private float[][] normalZ;
	/**
	 * Largest corner count of any single tile, used to size the per-tile material scratch list.
	 */
	private int maxFaceCount;
	private FaceObject[] overlayFaces;
	/**
	 * One byte per grid vertex, only ever raised by setTileFlag and read as corner shade by
	 * flushBuffers.
	 */
	private byte[][] tileFlags;
	private float[][] normalY;
	/**
	 * Sum of corner counts from drawBlock; it sizes the heaps, and zero makes flushBuffers build
	 * nothing.
	 */
	private int totalFaces;
	/**
	 * Material lookup keyed by packed texture and mode fields, created in the constructor and
	 * released by flushBuffers.
	 */
	private TrigTable faceCache;
	/**
	 * Holds the packed per-vertex colours uploaded by flushBuffers with a 4-byte stride, bound as
	 * the second stream.
	 */
	private ShaderBuffer indexBuffer;
	RateTables rateTables;

	/**
	 * Fills a mask raster with the tile's triangles after scaling each corner down by screenShift;
	 * it reads vertexOffsetX and vertexOffsetY, which flushBuffers clears, so it only works before
	 * the flush.
	 */
	private final void rasterizeTriangles(int tileZ, MaskRaster target, int guard, int tileX) {
		rasterCount++;
		int[] xs = this.vertexOffsetX[tileX][tileZ];
		int[] zs = this.vertexOffsetY[tileX][tileZ];
		int count = xs.length;
		// ~a > ~b means a < b, so the shared static scratch arrays grow only when this tile has
		// more corners than they hold; they keep the larger size, and the loops use count rather
		// than the array length.
		if (~ScratchBufferX.scratchX.length > ~count) {
			ScratchBufferX.scratchX = new int[count];
			ScratchBufferY.scratchY = new int[count];
		}
		for (int index = 0; ~count < ~index; ++index) {
			ScratchBufferX.scratchX[index] = xs[index] >> this.glContext.screenShift;
			ScratchBufferY.scratchY[index] = zs[index] >> this.glContext.screenShift;
		}
		if (guard >= -37) {
			this.createLayer(6, -71, null);
		}
		// Corners come in triples, one triangle each, matching the three-per-face layout
		// renderBlock builds.
		int vertex = 0;
		while (count > vertex) {
			int x0 = ScratchBufferX.scratchX[vertex];
			int y0 = ScratchBufferY.scratchY[vertex++];
			int x1 = ScratchBufferX.scratchX[vertex];
			int y1 = ScratchBufferY.scratchY[vertex++];
			int x2 = ScratchBufferX.scratchX[vertex];
			int y2 = ScratchBufferY.scratchY[vertex++];
			// only triangles with positive winding are drawn
			if (-((-x1 + x2) * (y1 + -y0)) + (-x1 + x0) * (y1 + -y2) > 0) {
				// Example: (0,0), (4,0), (0,4) gives (0-4)*(0-4) - (0-4)*(0-0) = 16, so it is
				// filled; the same corners in reverse order give -16 and are skipped.
				target.fillTriangle((byte) -114, y2, x2, x0, x1, y1, y0);
			}
		}
	}

	@Override
	final void markVisible(int offsetX, int offsetY, int scale, int minX, int minZ, int maxX, int maxZ, boolean[][] visible) {
		waterDrawCount++;
		if (this.totalFaces > 0) {
			IndexBuffer handle = this.glContext.acquireBuffer(2, this.faceCounter);
			int indexCount = 0;
			int minIndex = 32767;
			int maxIndex = -32768;
			// ~attempt > -5 means attempt < 4: the buffer is locked and filled at most four times,
			// stopping at the first successful unlock; indexCount is reset so a failed pass is not
			// counted twice.
			for (int attempt = 0; ~attempt > -5; ++attempt) {
				indexCount = 0;
				Buffer buffer = handle.lock(-125, true);
				if (buffer != null) {
					Stream stream = this.glContext.openStream(0, buffer);
					// Both branches make the same walk and differ only in which Stream writer is
					// used, as chosen by Stream.b().
					if (!Stream.b()) {
						for (int z = minZ; maxZ > z; ++z) {
							// gridIndex steps along one row of faceIndexGrid, whose layout is x +
							// z * gridWidth.
							int gridIndex = minX + z * this.gridWidth;
							for (int x = minX; maxX > x; ++x) {
								if (visible[x + -minX][-minZ + z]) {
									short[] indices = this.faceIndexGrid[gridIndex];
									if (indices != null) {
										for (int i = 0; ~i > ~indices.length; ++i) {
											// Ids are stored in shorts, so masking with 0xffff
											// reads them as 0..65535; minIndex and maxIndex track
											// the range actually referenced.
											int index = 0xffff & indices[i];
											++indexCount;
											if (index < minIndex) {
												minIndex = index;
											}
											if (index > maxIndex) {
												maxIndex = index;
											}
											stream.e(index);
										}
									}
								}
								++gridIndex;
							}
						}
					} else {
						for (int z = minZ; ~maxZ < ~z; ++z) {
							int gridIndex = minX + z * this.gridWidth;
							for (int x = minX; ~maxX < ~x; ++x) {
								if (visible[-minX + x][-minZ + z]) {
									short[] indices = this.faceIndexGrid[gridIndex];
									if (indices != null) {
										for (int i = 0; indices.length > i; ++i) {
											int index = 0xffff & indices[i];
											++indexCount;
											if (~minIndex < ~index) {
												minIndex = index;
											}
											if (~maxIndex > ~index) {
												maxIndex = index;
											}
											stream.a(index);
										}
									}
								}
								++gridIndex;
							}
						}
					}
					stream.a();
					if (handle.unlock(18579)) {
						break;
					}
				}
			}
			// Nothing is drawn when the visible tiles contributed no ids.
			if (indexCount > 0) {
				this.glContext.resetState((byte) 18);
				this.glContext.setDepthWrite(false, -110);
				this.glContext.setCapability(16544, false);
				this.glContext.setColorWrite(false, true);
				this.glContext.setAlphaTest((byte) 54, false);
				this.glContext.setTextureUnit(123, 0);
				this.glContext.setStencil(false, -2, 27016, false);
				this.glContext.bindTexture(0, null);
				ShaderInstance program = this.glContext.getProgram((byte) -56);
				// The x and z entries scale world positions by scale / (128 * tileSize) and divide
				// by the viewport size, while matrix[12] and matrix[13] shift the result using
				// offsetX, offsetY, minX and maxZ.
				float[] matrix = this.glContext.mapMatrix((byte) 52);
				matrix[1] = 0.0F;
				matrix[6] = 0.0F;
				matrix[8] = 0.0F;
				// With matrix[10], this maps a height h to (h - minHeight) / (maxHeight -
				// minHeight); minHeight -1 and maxHeight 101 put h = 50 at 51 / 102 = 0.5.
				matrix[14] = -this.minHeight / (-this.minHeight + this.maxHeight);
				matrix[4] = 0.0F;
				matrix[2] = 0.0F;
				matrix[7] = 0.0F;
				matrix[15] = 1.0F;
				matrix[13] = 1.0F - (offsetY * 2 + scale * maxZ / 128.0F) / this.glContext.viewportHeight;
				matrix[11] = 0.0F;
				matrix[3] = 0.0F;
				matrix[9] = 0.0F;
				matrix[5] = scale / (128.0F * this.tileSize * this.glContext.viewportHeight);
				matrix[12] = -1.0F - (-(offsetX * 2) + scale * minX / 128.0F) / this.glContext.viewportWidth;
				matrix[0] = scale / (this.glContext.viewportWidth * (128.0F * this.tileSize));
				matrix[10] = 1.0F / (-this.minHeight + this.maxHeight);
				program.setMatrix(1.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 37, 1.0F, 0.0F);
				this.glContext.applyState((byte) 65);
				this.glContext.setLighting(true);
				// ~v == -1 means v == 0, so blending is enabled only when one of the low three
				// renderFlags bits is set.
				if (~(this.renderFlags & 7) == -1) {
					this.glContext.setCapability(16544, false);
				} else {
					this.glContext.setCapability(16544, true);
					this.glContext.enableBlend((byte) 127);
				}
				this.glContext.setFog((byte) 102, false);
				this.glContext.bindBuffer(false, this.vertexBuffer, 0);
				this.glContext.bindBuffer(false, this.indexBuffer, 1);
				this.glContext.setRateTable((byte) 99, this.rateTables);
				// The vertex range is maxIndex - minIndex + 1 starting at minIndex: ids 10 to 40
				// give 31 vertices, and each three ids form one triangle.
				this.glContext.drawTriangles(indexCount / 3, 0, -13847, maxIndex + -minIndex - -1, InvertOperation.viewOffset, minIndex, handle);
				// Fog is off only for this draw and is switched back on.
				this.glContext.setFog((byte) 102, true);
			}
		}
	}

	@Override
	final void shadeTile(int x, int z) {
		modifyCount++;
	}

	@Override
	final void buildFlags(int centerX, int centerZ, int radius, boolean[][] visible, boolean overlayFlag, int plane) {
		this.renderVisibleTiles(overlayFlag, visible, centerZ, plane, radius, -53, centerX, -1);
		overlayStackCount++;
	}

	/**
	 * Draws through ScaledGlTexture.drawMinimapMarkers when ContextHolder.nativeRendering is set
	 * and through MinimapDrawer.drawMinimap otherwise, but only when guard is -112 or lower.
	 */
	static final void releaseResources(RenderContext context, byte guard) {
		releaseCount++;
		if (guard <= -112) {
			if (ContextHolder.nativeRendering) {
				ScaledGlTexture.drawMinimapMarkers(-25686, context);
			} else {
				MinimapDrawer.drawMinimap(context, -1552);
			}
		}
	}

	/**
	 * Clears cachedLoc; a nonzero guard also calls releaseResources with 71, which its guard check
	 * then skips.
	 */
	public static void resetStatics(int guard) {
		cachedLoc = null;
		if (guard != 0) {
			releaseResources(null, (byte) 71);
		}
	}

	@Override
	final void paintLayer(r sprite, int x, int y, int z, int extra, boolean flag) {
		spriteCount++;
		if (this.tileOverlay != null && sprite != null) {
			// Java keeps only the low five bits of an int shift count, so both shifts are by 8: y
			// = 100 and scaleX = 256 move x back by 100.
			x = -(y * this.glContext.scaleX >> 716657704) + x >> this.glContext.screenShift;
			z = -(y * this.glContext.scaleY >> -371765592) + z >> this.glContext.screenShift;
			this.tileOverlay.blitSprite(sprite, 256, x, z);
		}
	}

	@Override
	final void applyFlags(int centerX, int centerZ, int radius, boolean[][] visible, boolean overlayFlag, int textureId, int plane) {
		overlayCount++;
		this.renderVisibleTiles(overlayFlag, visible, centerZ, plane, radius, -102, centerX, textureId);
	}

	/**
	 * Draws the tiles within radius of centerX, centerZ that visible marks. Their grid indices are
	 * gathered into the shared VisibleIndexBuffer, each material in overlayFaces gets that list,
	 * then every LightMesh layer draws over the same area and finally the TileOverlay draws its
	 * mask. Until flushBuffers has built overlayFaces the drawing part is skipped.
	 */
	private final void renderVisibleTiles(boolean overlayFlag, boolean[][] visible, int centerZ, int plane, int radius, int guard, int centerX, int textureId) {
		overlayDrawCount++;
		if (this.overlayFaces != null) {
			// visible covers a square of 2 * radius + 1 tiles per side; radius 5 needs 121 slots,
			// and the shared array grows only when it is smaller.
			int size = radius + 1 + radius;
			size *= size;
			if (~VisibleIndexBuffer.visibleIndices.length > ~size) {
				VisibleIndexBuffer.visibleIndices = new int[size];
			}
			int startX = centerX + -radius;
			// originX and originZ keep the unclamped corner so visible stays indexed relative to
			// it: centerX 2 with radius 5 gives originX -3, startX is clamped to 0, and column
			// visible[3] is read.
			int originX = startX;
			if (~startX > -1) {
				startX = 0;
			}
			int startZ = -radius + centerZ;
			int originZ = startZ;
			if (startZ < 0) {
				startZ = 0;
			}
			int endX = radius + centerX;
			// ~a < ~b means a > b, so the end is clamped to the last column; the same is done for
			// rows below.
			if (~endX < ~(this.gridWidth - 1)) {
				endX = -1 + this.gridWidth;
			}
			int endZ = radius + centerZ;
			if (~(this.gridHeight - 1) > ~endZ) {
				endZ = this.gridHeight - 1;
			}
			// GameLoader.visibleCount is shared with addVisible alongside the index array, so it
			// is reset before each fill.
			GameLoader.visibleCount = 0;
			for (int x = startX; ~x >= ~endX; ++x) {
				boolean[] column = visible[x - originX];
				for (int z = startZ; endZ >= z; ++z) {
					if (column[z + -originZ]) {
						// Stores z * gridWidth + x, the same layout faceIndexGrid uses.
						VisibleIndexBuffer.visibleIndices[GameLoader.visibleCount++] = this.gridWidth * z - -x;
					}
				}
			}
			if (textureId != -1) {
				this.glContext.setShaderTexture(117, textureId);
				this.glContext.applyTextureState(6444);
			} else {
				this.glContext.disableTextures(2);
			}
			this.glContext.setVertexLayout(8);
			// Capability 16544 is on only when one of the low three renderFlags bits is set, as in
			// markVisible.
			this.glContext.setCapability(16544, ~(this.renderFlags & 7) != -1);
			this.glContext.setStencil(false, -1, 27016, false);
			this.glContext.bindBuffer(false, this.vertexBuffer, 0);
			for (int i = 0; ~this.overlayFaces.length < ~i; ++i) {
				this.overlayFaces[i].addVisible(GameLoader.visibleCount, true, VisibleIndexBuffer.visibleIndices);
			}
			ShaderInstance program = this.glContext.getProgram((byte) -113);
			program.setOffset(0, -1, 0);
			this.glContext.setLighting(true);
			// The light layers draw with viewport x set to 0; the saved x and y are put back
			// afterwards so the overlay pass sees the original viewport.
			if (!this.layers.isEmpty(-63)) {
				int savedX = this.glContext.savedX;
				int savedY = this.glContext.savedY;
				this.glContext.setViewport(0, savedY, this.glContext.defaultHeight);
				this.glContext.setCapability(16544, false);
				this.glContext.setAlphaTest((byte) 54, false);
				this.glContext.setTextureUnit(117, 128);
				this.glContext.setStencil(false, -2, 27016, false);
				this.glContext.bindTexture(0, this.glContext.defaultSampler);
				this.glContext.setCombineModes(22228, ShaderParams.modulateMode, ClipMinY.replaceMode);
				this.glContext.setColorOperand(117, 0, TextLookup.primaryColor);
				this.glContext.setAlphaOperand((byte) 18, BlendSources.textureSource, 0);
				for (Resource node = this.layers.getPrevious((byte) -86); node != null; node = this.layers.stepPrevious(-61)) {
					LightMesh layer = (LightMesh) node;
					layer.applyLightMask(centerZ, radius, centerX, visible, 0);
				}
				// Colour and alpha operands and the texture binding are reset before the viewport
				// is restored.
				this.glContext.setColorOperand(125, 0, RenderTarget.previousSource);
				this.glContext.setAlphaOperand((byte) 18, RenderTarget.previousSource, 0);
				this.glContext.bindTexture(0, null);
				this.glContext.setViewport(savedX, savedY, this.glContext.defaultHeight);
			}
			// Only when renderFlags bit 16 created a TileOverlay; its mask draws from the same
			// vertex and colour buffers.
			if (this.tileOverlay != null) {
				this.glContext.bindBuffer(false, this.vertexBuffer, 0);
				this.glContext.bindBuffer(false, this.indexBuffer, 1);
				this.glContext.setRateTable((byte) 108, this.rateTables);
				this.tileOverlay.renderMask(visible, overlayFlag, radius, centerX, 23749, centerZ);
			}
		}
		if (guard > -47) {
			this.drawBlock(20, 110, (int[]) null, (int[]) null, (int[]) null, (int[]) null, (int[]) null, (int[]) null, (int[]) null, (int[]) null, 93, -29, -101, false);
		}
	}

	@Override
	final r createLayer(int tileX, int tileZ, r reuse) {
		tileBuildCount++;
		if (~(this.tileVisibility[tileX][tileZ] & 1) == -1) {
			return null;
		}
		int size = this.tileSize >> this.glContext.screenShift;
		MaskRaster previous = (MaskRaster) reuse;
		MaskRaster target;
		if (previous != null && previous.isInBounds(size, (byte) -78, size)) {
			target = previous;
			target.clearBuffer(-582811760);
		} else {
			target = new MaskRaster(this.glContext, size, size);
		}
		target.setBounds(7209, 0, size, 0, size);
		this.rasterizeTriangles(tileZ, target, -41, tileX);
		return target;
	}

	@Override
	final void flushBuffers() {
		buildCount++;
		if (this.totalFaces > 0) {
			// each corner shade sums the tile's own flag and its four neighbours
			byte[][] cornerShade = new byte[this.gridWidth + 1][this.gridHeight - -1];
			for (int x = 1; this.gridWidth > x; ++x) {
				for (int z = 1; ~this.gridHeight < ~z; ++z) {
					// Shift counts keep their low five bits, so this adds the tile's own flag >>
					// 1, the z - 1 and x - 1 neighbours >> 2, and the x + 1 and z + 1 neighbours
					// >> 3; all flags at 16 give 8 + 4 + 2 + 4 + 2 = 20. Border entries stay 0.
					cornerShade[x][z] = (byte) ((this.tileFlags[x][z] >> -2087558911) + (this.tileFlags[x][-1 + z] >> 863120002) + (this.tileFlags[x - -1][z] >> 2132162979) + ((this.tileFlags[x - 1][z] >> 1338415330) + (this.tileFlags[x][1 + z] >> 2004810531)));
				}
			}
			// Every material drawBlock created is in faceCache; each is given the total corner
			// count before lighting starts.
			FaceObject[] cachedFaces = new FaceObject[this.faceCache.cacheSize((byte) 124)];
			this.faceCache.fillArray(cachedFaces, -1);
			for (int i = 0; cachedFaces.length > i; ++i) {
				cachedFaces[i].init(this.totalFaces, -9619);
			}
			// Bytes per vertex: five floats (x, height, z, then x and z again) make 20, a texture
			// value adds 4 and a normal adds 12, so a lit, textured region uses 36.
			int stride = 20;
			if (this.faceTexture != null) {
				stride += 4;
			}
			if ((7 & this.renderFlags) != 0) {
				stride += 12;
			}
			// Both heaps are sized for one vertex per corner, the most possible before merging;
			// colours take 4 bytes each.
			NativeHeapBuffer colorHeap = this.glContext.nativeHeap.a(this.totalFaces * 4, false);
			NativeHeapBuffer vertexHeap = this.glContext.nativeHeap.a(stride * this.totalFaces, false);
			Stream vertexStream = new Stream(vertexHeap);
			Stream colorStream = new Stream(colorHeap);
			FaceObject[] vertexOwners = new FaceObject[this.totalFaces];
			// The merge table gets at least one bucket even for tiny regions.
			int tableSize = Record.clearLeadingBits(32051, this.totalFaces / 4);
			if (tableSize < 1) {
				tableSize = 1;
			}
			TrigTable vertexCache = new TrigTable(tableSize);
			// Holds the distinct materials of one tile; there are never more of them than corners,
			// so maxFaceCount always fits.
			FaceObject[] tileFaces = new FaceObject[this.maxFaceCount];
			for (int tileX = 0; ~this.gridWidth < ~tileX; ++tileX) {
				for (int tileZ = 0; ~tileZ > ~this.gridHeight; ++tileZ) {
					if (this.faceColor[tileX][tileZ] != null) {
						FaceObject[] faces = this.faceObjects[tileX][tileZ];
						int[] offsetsX = this.vertexOffsetX[tileX][tileZ];
						int[] offsetsZ = this.vertexOffsetY[tileX][tileZ];
						int[] altColors = this.faceColorAlt[tileX][tileZ];
						int[] colors = this.faceColor[tileX][tileZ];
						int[] heights = this.heightOffset != null ? this.heightOffset[tileX][tileZ] : null;
						int[] textures = this.faceTexture != null ? this.faceTexture[tileX][tileZ] : null;
						if (altColors == null) {
							altColors = colors;
						}
						// Corner suffixes: 00 is the tile's own corner, 01 is +z, 10 is +x and 11
						// is +x+z.
						float nx00 = this.normalX[tileX][tileZ];
						float ny00 = this.normalY[tileX][tileZ];
						float nz00 = this.normalZ[tileX][tileZ];
						float nx01 = this.normalX[tileX][1 + tileZ];
						float ny01 = this.normalY[tileX][1 + tileZ];
						float nz01 = this.normalZ[tileX][1 + tileZ];
						float nx11 = this.normalX[1 + tileX][1 + tileZ];
						float ny11 = this.normalY[1 + tileX][tileZ + 1];
						float nz11 = this.normalZ[1 + tileX][1 + tileZ];
						float nx10 = this.normalX[1 + tileX][tileZ];
						float ny10 = this.normalY[1 + tileX][tileZ];
						float nz10 = this.normalZ[tileX + 1][tileZ];
						int shade00 = cornerShade[tileX][tileZ] & 0xff;
						int shade01 = 0xff & cornerShade[tileX][1 + tileZ];
						int shade11 = cornerShade[1 + tileX][tileZ - -1] & 0xff;
						int shade10 = 0xff & cornerShade[tileX - -1][tileZ];
						// collect the distinct face objects of this tile
						int faceCount = 0;
						int faceIndex = 0;
						while (~faceIndex > ~colors.length) {
							// Linear search: a material already in tileFaces just advances
							// faceIndex, while a new one is appended first.
							FaceObject face = faces[faceIndex];
							int j = 0;
							while (true) {
								if (j >= faceCount) {
									tileFaces[faceCount++] = face;
								} else if (tileFaces[j] != face) {
									++j;
									continue;
								}
								++faceIndex;
								break;
							}
						}
						// One id per corner; each corner below stores a reused or a new vertex id
						// here.
						short[] vertexIndices = this.faceIndexGrid[tileX + tileZ * this.gridWidth] = new short[colors.length];
						for (int vertex = 0; ~vertex > ~colors.length; ++vertex) {
							// World position of the corner; cellX and cellZ give it in cells of 1
							// << tileShift2.
							int worldX = (tileX << this.tileShift) + offsetsX[vertex];
							int worldZ = (tileZ << this.tileShift) - -offsetsZ[vertex];
							int cellX = worldX >> this.tileShift2;
							int cellZ = worldZ >> this.tileShift2;
							int color = colors[vertex];
							int altColor = altColors[vertex];
							int baseHeight = heights == null ? 0 : heights[vertex];
							// Merge key: the long shifts keep six bits, putting color at bit 32
							// and altColor at bit 48, while cellX is shifted by 16 as an int
							// before widening and cellZ fills the low bits.
							long key = (long) color << 1903017248 | (long) altColor << -1756955472 | cellX << -1068255280 | cellZ;
							int localX = offsetsX[vertex];
							int localZ = offsetsZ[vertex];
							int lightness = 74;
							float nz;
							float ny;
							float nx;
							int rgb = 0;
							// A corner exactly on a tile corner takes that corner's normal and
							// shade directly; ~localZ == -1 means localZ == 0.
							if (localX == 0 && ~localZ == -1) {
								nx = nx00;
								lightness -= shade00;
								nz = nz00;
								ny = ny00;
							} else if (localX == 0 && localZ == this.tileSize) {
								ny = ny01;
								nx = nx01;
								lightness -= shade01;
								nz = nz01;
							} else if (~this.tileSize == ~localX && this.tileSize == localZ) {
								nx = nx11;
								lightness -= shade11;
								ny = ny11;
								nz = nz11;
							} else if (~this.tileSize == ~localX && localZ == 0) {
								ny = ny10;
								lightness -= shade10;
								nz = nz10;
								nx = nx10;
							} else {
								// bilinear interpolation between the four corners
								float fracX = (float) localX / this.tileSize;
								float fracZ = (float) localZ / this.tileSize;
								float edgeX0 = (nx10 - nx00) * fracX + nx00;
								float edgeY0 = ny00 + fracX * (ny10 - ny00);
								float edgeZ0 = (nz10 - nz00) * fracX + nz00;
								float edgeX1 = (-nx01 + nx11) * fracX + nx01;
								float edgeY1 = ny01 + fracX * (-ny01 + ny11);
								float edgeZ1 = nz01 + fracX * (nz11 - nz01);
								ny = edgeY0 + fracZ * (edgeY1 - edgeY0);
								nx = (-edgeX0 + edgeX1) * fracZ + edgeX0;
								nz = fracZ * (-edgeZ0 + edgeZ1) + edgeZ0;
								// Shade is blended the same way with integer shifts by tileShift:
								// shade00 4, shade10 12 and localX equal to half of 1 << tileShift
								// give shadeA = 4 + 4 = 8.
								int shadeA = ((-shade00 + shade10) * localX >> this.tileShift) + shade00;
								int shadeB = shade01 - -(localX * (-shade01 + shade11) >> this.tileShift);
								lightness -= (localZ * (-shadeA + shadeB) >> this.tileShift) + shadeA;
							}
							// Brightness stays 1 unless the corner has a colour and CPU lighting
							// applies; then it is the normal's dot product with lightDir, scaled
							// by lightFactor when positive or shadowFactor otherwise, plus
							// lightAmbient.
							float brightness = 1.0F;
							if (color != -1) {
								// The shift is by 7, so lightness 74 and colour lightness 100 give
								// 7400 >> 7 = 57; the value is clamped to 2..126 and replaces the
								// low seven bits of the colour for the table lookup.
								int hslLightness = lightness * (0x7f & color) >> -858187705;
								if (hslLightness >= 2) {
									if (hslLightness > 126) {
										hslLightness = 126;
									}
								} else {
									hslLightness = 2;
								}
								rgb = ColourTable.hsvToRgb[0xff80 & color | hslLightness];
								if ((this.renderFlags & 7) == 0) {
									brightness = this.glContext.lightDir[2] * nz + (nx * this.glContext.lightDir[0] + this.glContext.lightDir[1] * ny);
									brightness = this.glContext.lightAmbient + (!(brightness > 0.0F) ? this.glContext.shadowFactor : this.glContext.lightFactor) * brightness;
								}
							}
							Resource cached = null;
							// Lookups happen only for corners on a tileMask grid point, where
							// cellX and cellZ pin the position exactly; other corners always
							// become new vertices.
							if ((-1 + this.tileMask & worldX) == 0 && (worldZ & -1 + this.tileMask) == 0) {
								cached = vertexCache.get(88, key);
							}
							int vertexId;
							if (cached != null) {
								vertexIndices[vertex] = ((IndexNode) cached).index;
								vertexId = 0xffff & vertexIndices[vertex];
								// On a shared vertex the material with the smaller sortKey becomes
								// its owner; corners with colour -1 never claim one.
								if (color != -1 && faces[vertex].sortKey < vertexOwners[vertexId].sortKey) {
									vertexOwners[vertexId] = faces[vertex];
								}
							} else {
								int vertexRgb;
								// ~a == ~b is a == b: equal colours reuse the primary rgb;
								// otherwise the alternate colour is looked up and, under CPU
								// lighting, each channel is scaled by its brightness and clamped
								// to 0..255.
								if (~color == ~altColor) {
									vertexRgb = rgb;
								} else {
									int altLightness = lightness * (0x7f & altColor) >> 1514050215;
									if (~altLightness > -3) {
										altLightness = 2;
									} else if (~altLightness < -127) {
										altLightness = 126;
									}
									vertexRgb = ColourTable.hsvToRgb[altLightness | altColor & 0xff80];
									if ((this.renderFlags & 7) == 0) {
										float altBrightness = ny * this.glContext.lightDir[1] + nx * this.glContext.lightDir[0] + this.glContext.lightDir[2] * nz;
										altBrightness = (!(altBrightness > 0.0F) ? this.glContext.shadowFactor : this.glContext.lightFactor) * altBrightness + this.glContext.lightAmbient;
										// These shifts are by 16 and 8, and the repack below puts
										// red back at bit 16 and green at bit 8.
										int red = (vertexRgb & 0xffdba0) >> 1919924048;
										int green = (0xffd5 & vertexRgb) >> 1606707208;
										int blue = 0xff & vertexRgb;
										red = (int) (altBrightness * red);
										if (red < 0) {
											red = 0;
										} else if (red > 255) {
											red = 255;
										}
										green = (int) (altBrightness * green);
										if (green < 0) {
											green = 0;
										} else if (~green < -256) {
											green = 255;
										}
										blue = (int) (blue * altBrightness);
										if (~blue > -1) {
											blue = 0;
										} else if (blue > 255) {
											blue = 255;
										}
										vertexRgb = blue | (red << -933000080 | green << 2102191752);
									}
								}
								// position, then x/z again as texture coordinates
								if (!Stream.b()) {
									vertexStream.b((float) worldX);
									vertexStream.b((float) (baseHeight + this.sampleHeight(worldX, worldZ, 93)));
									vertexStream.b((float) worldZ);
									vertexStream.b((float) worldX);
									vertexStream.b((float) worldZ);
									if (this.faceTexture != null) {
										// The texture value is the stored coordinate minus one, or
										// 0 when the tile has no coordinates.
										vertexStream.b((float) (textures != null ? -1 + textures[vertex] : 0));
									}
									if (~(this.renderFlags & 7) != -1) {
										vertexStream.b(nx);
										vertexStream.b(ny);
										vertexStream.b(nz);
									}
								} else {
									vertexStream.a((float) worldX);
									vertexStream.a((float) (baseHeight + this.sampleHeight(worldX, worldZ, 28)));
									vertexStream.a((float) worldZ);
									vertexStream.a((float) worldX);
									vertexStream.a((float) worldZ);
									if (this.faceTexture != null) {
										vertexStream.a((float) (textures == null ? 0 : textures[vertex] - 1));
									}
									if (~(this.renderFlags & 7) != -1) {
										vertexStream.a(nx);
										vertexStream.a(ny);
										vertexStream.a(nz);
									}
								}
								// Alpha is forced opaque; byteOrderFlag picks the stream writer.
								if (this.glContext.byteOrderFlag != 0) {
									colorStream.b(vertexRgb | 0xff000000);
								} else {
									colorStream.f(0xff000000 | vertexRgb);
								}
								// New ids count up from 0 in write order, so an id is also the
								// vertex's slot in both heaps.
								vertexId = this.visibleFaceCount++;
								vertexIndices[vertex] = (short) vertexId;
								if (~color != 0) {
									vertexOwners[vertexId] = faces[vertex];
								}
								vertexCache.put(4070, key, new IndexNode(vertexIndices[vertex]));
							}
							// Every distinct material on the tile receives this corner's rgb,
							// lightness and brightness with its vertex id, not only the corner's
							// own material.
							for (int k = 0; ~faceCount < ~k; ++k) {
								tileFaces[k].applyLighting(rgb, lightness, 114, brightness, vertexId);
							}
							++this.faceCounter;
						}
					}
				}
			}
			// Each vertex with an owner is registered with that material.
			for (int vertexId = 0; this.visibleFaceCount > vertexId; ++vertexId) {
				FaceObject owner = vertexOwners[vertexId];
				if (owner != null) {
					owner.assignIndex(vertexId, (byte) 114);
				}
			}
			for (int tileX = 0; this.gridWidth > tileX; ++tileX) {
				for (int tileZ = 0; this.gridHeight > tileZ; ++tileZ) {
					short[] indices = this.faceIndexGrid[tileX + this.gridWidth * tileZ];
					if (indices != null) {
						int triangle = 0;
						int position = 0;
						// ~a < ~b means b < a; ids are read three per triangle.
						while (~indices.length < ~position) {
							int indexA = 0xffff & indices[position++];
							int indexB = 0xffff & indices[position++];
							int indexC = 0xffff & indices[position++];
							FaceObject ownerA = vertexOwners[indexA];
							FaceObject ownerB = vertexOwners[indexB];
							FaceObject ownerC = vertexOwners[indexC];
							// lowest ends as the owner with the smallest sortKey among the three
							// corners and is given every owned id of the triangle.
							FaceObject lowest = null;
							if (ownerA != null) {
								ownerA.setPosition(triangle, tileZ, tileX, false);
								lowest = ownerA;
							}
							if (ownerB != null) {
								ownerB.setPosition(triangle, tileZ, tileX, false);
								if (lowest == null || ~lowest.sortKey < ~ownerB.sortKey) {
									lowest = ownerB;
								}
							}
							if (ownerC != null) {
								ownerC.setPosition(triangle, tileZ, tileX, false);
								if (lowest == null || ownerC.sortKey < lowest.sortKey) {
									lowest = ownerC;
								}
							}
							if (lowest != null) {
								if (ownerA != null) {
									lowest.assignIndex(indexA, (byte) 102);
								}
								if (ownerB != null) {
									lowest.assignIndex(indexB, (byte) 109);
								}
								if (ownerC != null) {
									lowest.assignIndex(indexC, (byte) -125);
								}
								lowest.setPosition(triangle, tileZ, tileX, false);
							}
							++triangle;
						}
					}
				}
			}
			vertexStream.a();
			colorStream.a();
			// indexBuffer gets the colour heap with a 4-byte stride and vertexBuffer the vertex
			// heap; only the visibleFaceCount vertices actually written are uploaded.
			this.indexBuffer = this.glContext.createShaderBuffer(0, false);
			this.indexBuffer.upload(false, 4, colorHeap, this.visibleFaceCount * 4);
			this.vertexBuffer = this.glContext.createShaderBuffer(0, false);
			this.vertexBuffer.upload(false, stride, vertexHeap, this.visibleFaceCount * stride);
			// Rate tables depend on the same two conditions that widened the stride: type3 is
			// added when textures exist and type1 when normals are stored.
			if ((this.renderFlags & 7) == 0) {
				if (this.faceTexture == null) {
					this.rateTables = this.glContext.createRateTable(new PackedEntryList[]{new PackedEntryList(new ViewportType[]{ViewportType.type0, ViewportType.type4}), new PackedEntryList(ViewportType.type2)}, false);
				} else {
					this.rateTables = this.glContext.createRateTable(new PackedEntryList[]{new PackedEntryList(new ViewportType[]{ViewportType.type0, ViewportType.type4, ViewportType.type3}), new PackedEntryList(ViewportType.type2)}, false);
				}
			} else if (this.faceTexture == null) {
				this.rateTables = this.glContext.createRateTable(new PackedEntryList[]{new PackedEntryList(new ViewportType[]{ViewportType.type0, ViewportType.type4, ViewportType.type1}), new PackedEntryList(ViewportType.type2)}, false);
			} else {
				this.rateTables = this.glContext.createRateTable(new PackedEntryList[]{new PackedEntryList(new ViewportType[]{ViewportType.type0, ViewportType.type4, ViewportType.type3, ViewportType.type1}), new PackedEntryList(ViewportType.type2)}, false);
			}
			// ~count < -1 means count > 0; materials left with no count are dropped, and the kept
			// ones move to the front of cachedFaces.
			int kept = 0;
			for (int i = 0; cachedFaces.length > i; ++i) {
				if (~cachedFaces[i].count < -1) {
					cachedFaces[kept++] = cachedFaces[i];
				}
			}
			this.overlayFaces = new FaceObject[kept];
			long[] sortKeys = new long[kept];
			for (int i = 0; i < kept; ++i) {
				FaceObject face = cachedFaces[i];
				sortKeys[i] = face.sortKey;
				this.overlayFaces[i] = face;
				// Each kept material is given the final vertex count.
				face.setSlot(this.visibleFaceCount, true);
			}
			// The kept materials and their sortKeys are handed over in matching order.
			SortedObjects.populateArrays(this.overlayFaces, sortKeys, (byte) -53);
			if (this.tileOverlay != null) {
				this.tileOverlay.buildTiles(false);
			}
		} else {
			// With no corners no buffers are built and the overlay is dropped as well.
			this.tileOverlay = null;
		}
		// Build arrays are released; faceIndexGrid, tileVisibility and the buffers stay for
		// drawing.
		this.faceColorAlt = null;
		this.faceTexture = null;
		this.faceObjects = null;
		this.faceCache = null;
		this.vertexOffsetY = null;
		this.vertexOffsetX = null;
		this.normalY = null;
		this.normalX = null;
		this.normalZ = null;
		this.tileFlags = null;
		this.heightOffset = null;
		this.faceColor = null;
	}

	/**
	 * Allocates the per-tile build arrays, records the height range and computes a normal for each
	 * interior grid vertex from normalHeights. flags becomes renderFlags, and bit 16 also creates
	 * a TileOverlay. Any RuntimeException is rethrown through ErrorWrapper.wrap with the arguments
	 * listed, arrays shown only as null or not.
	 */
	GlRegionScene(GlRenderContext context, int plane, int flags, int width, int height, int[][] heights, int[][] normalHeights, int unitSize) {
		super(width, height, unitSize, heights);
		try {
			// tileMask is 1 << (tileShift - 2), the cell size flushBuffers merges corners on.
			this.tileShift2 = this.tileShift - 2;
			this.glContext = context;
			this.faceColorAlt = new int[width][height][];
			this.vertexOffsetY = new int[width][height][];
			this.tileFlags = new byte[width + 1][height + 1];
			this.faceColor = new int[width][height][];
			this.tileMask = 1 << this.tileShift2;
			this.tileVisibility = new byte[width][height];
			this.normalX = new float[1 + this.gridWidth][this.gridHeight + 1];
			this.normalZ = new float[this.gridWidth + 1][this.gridHeight + 1];
			this.faceIndexGrid = new short[height * width][];
			this.renderFlags = flags;
			this.vertexOffsetX = new int[width][height][];
			this.heightOffset = new int[width][height][];
			this.faceObjects = new FaceObject[width][height][];
			this.normalY = new float[1 + this.gridWidth][1 + this.gridHeight];
			// Both loops include the end value, covering the (gridWidth + 1) by (gridHeight + 1)
			// grid vertices.
			for (int z = 0; this.gridHeight >= z; ++z) {
				for (int x = 0; ~x >= ~this.gridWidth; ++x) {
					int vertexHeight = this.heights[x][z];
					if (this.minHeight > vertexHeight) {
						this.minHeight = vertexHeight;
					}
					if (this.maxHeight < vertexHeight) {
						this.maxHeight = vertexHeight;
					}
					// Only interior vertices (0 < x < gridWidth and 0 < z < gridHeight) get a
					// normal from central differences; border normals stay 0.
					if (~x < -1 && ~z < -1 && ~x > ~this.gridWidth && ~z > ~this.gridHeight) {
						int slopeX = normalHeights[1 + x][z] + -normalHeights[-1 + x][z];
						int slopeZ = normalHeights[x][1 + z] + -normalHeights[x][z - 1];
						// The normal is (slopeX, -2 * unitSize, slopeZ) normalised: flat ground
						// with unitSize 128 gives 1 / 256 and a normalY of -1.
						float inverseLength = (float) (1.0 / Math.sqrt(slopeZ * slopeZ + (slopeX * slopeX + unitSize * 4 * unitSize)));
						this.normalX[x][z] = slopeX * inverseLength;
						this.normalY[x][z] = inverseLength * (2 * -unitSize);
						this.normalZ[x][z] = slopeZ * inverseLength;
					}
				}
			}
			// Widening each side by one keeps maxHeight - minHeight at least 2, so markVisible
			// never divides by zero, even on flat ground.
			this.maxHeight += 1.0F;
			this.minHeight -= 1.0F;
			this.faceCache = new TrigTable(128);
			// Without renderFlags bit 16 no TileOverlay is made, and the sprite and overlay
			// methods do nothing.
			if (~(this.renderFlags & 16) == -1) {
				return;
			}
			this.tileOverlay = new TileOverlay(this.glContext, this);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "qq.<init>(" + (context != null ? "{...}" : "null") + ',' + plane + ',' + flags + ',' + width + ',' + height + ',' + (heights != null ? "{...}" : "null") + ',' + (normalHeights != null ? "{...}" : "null") + ',' + unitSize + ')');
		}
	}

	@Override
	final void setTileFlag(int x, int z, int value) {
		limitCount++;
		if (~value < ~(0xff & this.tileFlags[x][z])) {
			this.tileFlags[x][z] = (byte) value;
		}
	}

	@Override
	final boolean canPlace(r sprite, int x, int y, int z, int extra, boolean flag) {
		spriteTestCount++;
		if (this.tileOverlay != null && sprite != null) {
			x = x - (y * this.glContext.scaleX >> 1026740040) >> this.glContext.screenShift;
			z = -(y * this.glContext.scaleY >> 1525495496) + z >> this.glContext.screenShift;
			return this.tileOverlay.hitTest(sprite, -1, z, x);
		}
		return false;
	}

	@Override
	final void renderBlock(int tileX, int tileZ, int[] vertexX, int[] heightOffsets, int[] vertexZ, int[] textureCoords, int[] indicesA, int[] indicesB, int[] indicesC, int[] colors, int[] altColors, int[] textureIds, int[] textureScales, int flagKey, int modeKey, int lightKey, boolean markTile) {
		try {
			triangleAddCount++;
			int faceCount = colors.length;
			int[] outX = new int[faceCount * 3];
			int[] outZ = new int[faceCount * 3];
			int[] outColors = new int[3 * faceCount];
			int[] outAltColors = new int[faceCount * 3];
			int[] outTextureIds = new int[3 * faceCount];
			int[] outTextureScales = new int[faceCount * 3];
			int[] outHeights = heightOffsets == null ? null : new int[faceCount * 3];
			int[] outTextureCoords = textureCoords == null ? null : new int[3 * faceCount];
			int position = 0;
			for (int face = 0; ~face > ~faceCount; ++face) {
				int a = indicesA[face];
				int b = indicesB[face];
				int c = indicesC[face];
				outX[position] = vertexX[a];
				outZ[position] = vertexZ[a];
				outColors[position] = colors[face];
				outTextureIds[position] = textureIds[face];
				outTextureScales[position] = textureScales[face];
				outAltColors[position] = altColors != null ? altColors[face] : colors[face];
				if (heightOffsets != null) {
					outHeights[position] = heightOffsets[a];
				}
				if (textureCoords != null) {
					outTextureCoords[position] = textureCoords[a];
				}
				++position;
				outX[position] = vertexX[b];
				outZ[position] = vertexZ[b];
				outColors[position] = colors[face];
				outTextureIds[position] = textureIds[face];
				outTextureScales[position] = textureScales[face];
				outAltColors[position] = altColors == null ? colors[face] : altColors[face];
				if (heightOffsets != null) {
					outHeights[position] = heightOffsets[b];
				}
				if (textureCoords != null) {
					outTextureCoords[position] = textureCoords[b];
				}
				++position;
				outX[position] = vertexX[c];
				outZ[position] = vertexZ[c];
				outColors[position] = colors[face];
				outTextureIds[position] = textureIds[face];
				outTextureScales[position] = textureScales[face];
				outAltColors[position] = altColors != null ? altColors[face] : colors[face];
				if (heightOffsets != null) {
					outHeights[position] = heightOffsets[c];
				}
				if (textureCoords != null) {
					outTextureCoords[position] = textureCoords[c];
				}
				++position;
			}
			this.drawBlock(tileX, tileZ, outX, outHeights, outZ, outTextureCoords, outColors, outAltColors, outTextureIds, outTextureScales, flagKey, modeKey, lightKey, markTile);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "qq.M(" + tileX + ',' + tileZ + ',' + (vertexX != null ? "{...}" : "null") + ',' + (heightOffsets != null ? "{...}" : "null") + ',' + (vertexZ != null ? "{...}" : "null") + ',' + (textureCoords != null ? "{...}" : "null") + ',' + (indicesA != null ? "{...}" : "null") + ',' + (indicesB != null ? "{...}" : "null") + ',' + (indicesC != null ? "{...}" : "null") + ',' + (colors != null ? "{...}" : "null") + ',' + (altColors != null ? "{...}" : "null") + ',' + (textureIds != null ? "{...}" : "null") + ',' + (textureScales != null ? "{...}" : "null") + ',' + flagKey + ',' + modeKey + ',' + lightKey + ',' + markTile + ')');
		}
	}

	@Override
	final void applyOverlay(Light source, int[] values) {
		try {
			overlayAddCount++;
			this.layers.addFirst(new LightMesh(this.glContext, this, source, values), 111);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "qq.O(" + (source != null ? "{...}" : "null") + ',' + (values != null ? "{...}" : "null") + ')');
		}
	}

	@Override
	final void drawBlock(int tileX, int tileZ, int[] vertexX, int[] heightOffsets, int[] vertexZ, int[] textureCoords, int[] colors, int[] altColors, int[] textureIds, int[] textureScales, int flagKey, int modeKey, int lightKey, boolean markTile) {
		try {
			faceAddCount++;
			// The texture grid is made on the first call that brings coordinates; tiles stored
			// earlier keep null and get texture value 0 in flushBuffers.
			if (textureCoords != null && this.faceTexture == null) {
				this.faceTexture = new int[this.gridWidth][this.gridHeight][];
			}
			if (heightOffsets != null && this.heightOffset == null) {
				this.heightOffset = new int[this.gridWidth][this.gridHeight][];
			}
			OverlayDefinitions definitions = this.glContext.context;
			this.vertexOffsetX[tileX][tileZ] = vertexX;
			this.vertexOffsetY[tileX][tileZ] = vertexZ;
			this.faceColor[tileX][tileZ] = colors;
			this.faceColorAlt[tileX][tileZ] = altColors;
			if (this.faceTexture != null) {
				this.faceTexture[tileX][tileZ] = textureCoords;
			}
			if (this.heightOffset != null) {
				this.heightOffset[tileX][tileZ] = heightOffsets;
			}
			FaceObject[] faces = this.faceObjects[tileX][tileZ] = new FaceObject[colors.length];
			for (int face = 0; face < colors.length; ++face) {
				int textureId = textureIds[face];
				int textureScale = textureScales[face];
				// With renderFlags bit 32 set, a texture whose definition isPending is replaced by
				// no texture at scale 128.
				if ((this.renderFlags & 32) != 0 && textureId != -1 && definitions.getDefinition(textureId, -97).isPending) {
					textureId = -1;
					textureScale = 128;
				}
				// Int shifts keep five bits and long shifts six, giving textureScale << 14,
				// flagKey << 28, modeKey << 42 and lightKey << 48 over textureId. The loop below
				// still compares every field, so different settings sharing a key stay separate.
				long key = textureScale << -584191122 | ((long) modeKey << -264331222 | (long) lightKey << -1256939728 | (long) flagKey << -459393892) | textureId;
				Resource node;
				for (node = this.faceCache.get(120, key); node != null; node = this.faceCache.nextNode(99)) {
					FaceObject candidate = (FaceObject) node;
					if (textureId == candidate.textureId && textureScale == candidate.colorKey && ~flagKey == ~candidate.flagKey && candidate.modeKey == modeKey && lightKey == candidate.lightKey) {
						break;
					}
				}
				// No match creates a new material and caches it, so later corners with the same
				// settings share it.
				if (node == null) {
					faces[face] = new FaceObject(this, textureId, textureScale, flagKey, modeKey, lightKey);
					this.faceCache.put(4070, key, faces[face]);
				} else {
					faces[face] = (FaceObject) node;
				}
			}
			// Sets bit 0 of tileVisibility, which createLayer requires.
			if (markTile) {
				this.tileVisibility[tileX][tileZ] = (byte) PlayerComposite.bitOr(this.tileVisibility[tileX][tileZ], 1);
			}
			if (~colors.length < ~this.maxFaceCount) {
				this.maxFaceCount = colors.length;
			}
			this.totalFaces += colors.length;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, 
					"qq.U(" + tileX + ',' + tileZ + ',' + (vertexX != null ? "{...}" : "null") + ',' + (heightOffsets != null ? "{...}" : "null") + ',' + (vertexZ != null ? "{...}" : "null") 
							+ ',' + (textureCoords != null ? "{...}" : "null") + ',' + (colors != null ? "{...}" : "null") + ',' + (altColors != null ? "{...}" : "null") 
							+ ',' + (textureIds != null ? "{...}" : "null") + ',' + (textureScales != null ? "{...}" : "null") + ',' + flagKey + ',' + modeKey + ',' 
							+ lightKey + ',' + markTile + ')');
		}
	}

	@Override
	final void drawOverlay(r sprite, int x, int y, int z, int extra, boolean flag) {
		decalCount++;
		if (this.tileOverlay != null && sprite != null) {
			x = x + -(this.glContext.scaleX * y >> 256253960) >> this.glContext.screenShift;
			z = z + -(y * this.glContext.scaleY >> -605951352) >> this.glContext.screenShift;
			this.tileOverlay.blitSpriteCopy(19583, x, sprite, z);
		}
	}
}
