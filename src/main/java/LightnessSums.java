/*
 * Builds an index buffer holding every face index in the cells of one square block of a
 * GlRegionScene's face grid, and draws it with a 128 by 128 shadow texture derived from a
 * TileOverlay byte grid. The constructor fills the buffer and records the smallest index, the
 * largest index and the triangle count. draw calls drawShadow, which rebuilds the texture through
 * rebuildShadowMap only while needsRebuild is set, then draws the index range. The texture is
 * uploaded again only when a row-weighted count of occupied overlay cells changes. Separate static
 * helpers test character codes and tile flags, place labels and rescale screen coordinates.
 */
import jaclib.memory.Buffer;
import jaclib.memory.Stream;

final class LightnessSums {

	/**
	 * Total indices divided by 3, or 0 when the block has no faces, which stops drawShadow from
	 * drawing.
	 */
	int triangleCount;
	private HardwareToolkit renderer;
	private TileOverlay tileOverlay;
	private int baseX;
	private IndexBuffer vertexBuffer;
	private TextureSurface shadowTexture;
	/**
	 * Hash of the overlay at the last build, -1 before any build; a fresh hash that matches it
	 * keeps the current texture.
	 */
	private int lastShadowHash = -1;
	private int baseY;
	/**
	 * Smallest index written by the constructor; together with maxValue it gives the vertex range
	 * passed to drawVertices.
	 */
	private int minValue;
	private int maxValue;
	static int cachedKey;
	/** Dead particles kept for reuse (see Particle). */
	static Particle[] particlePool = new Particle[1024];
	static int defaultDistance;
	static int drawLabelCalls;
	static int drawShadowCalls;
	static boolean resetFlag;
	/** The "qa_op_test" console switch. */
	static boolean qaOpTest;
	static int isControlCodeCalls;
	static int isDigitCalls;
	static int rebuildShadowMapCalls;
	static int drawCalls;
	static int isTileVisibleCalls;
	/**
	 * Starts true; rebuildShadowMap clears it, so later draws reuse the texture until the flag is
	 * set again.
	 */
	boolean needsRebuild = true;
	static SharedModel[] sharedModels;
	static int[] sharedInts;
	static int updateScreenScaleCalls;

	static {
		cachedKey = -1;
		defaultDistance = 1400;
		resetFlag = false;
	}

	final void drawShadow(IndexBuffer indexBuffer, int triangleCount, int offset) {
		// With offset 0 from draw, a block with no triangles skips both the rebuild and the draw.
		if (triangleCount > offset) {
			rebuildShadowMap(offset);
			renderer.setTexture(0, shadowTexture);
			// maxValue - minValue - -1 is the number of index values in the range, e.g. min 10 and
			// max 19 give 10.
			renderer.drawVertices(triangleCount, 0, -13847, maxValue - minValue - -1,
					InvertOperation.viewOffset, minValue, indexBuffer);
		}
		LightnessSums.drawShadowCalls++;
	}

	/**
	 * sharedModels and sharedInts are always cleared; resetFlag is cleared only when i is not 6.
	 */
	public static void resetStatics(byte i) {
		sharedModels = null;
		if (i != 6) {
			resetFlag = false;
		}
		sharedInts = null;
	}

	/**
	 * The argument is the first slot written in the shared 16384-entry array; draw passes 0
	 * through drawShadow, so the 128 by 128 cells fill it exactly.
	 */
	private final void rebuildShadowMap(int i) {
		LightnessSums.rebuildShadowMapCalls++;
		if (!needsRebuild)
			return;
		needsRebuild = false;
		byte[] bytes = tileOverlay.buffer;
		int hash = 0;
		int tileOverlayStride = tileOverlay.stride;
		int start = baseY * tileOverlay.stride + baseX;
		// hash of the occupied cells, used to skip rebuilding an unchanged texture
		for (int y = -128; y < 0; y++) {
			// (hash << 8) - hash multiplies by 255 before the row's occupied cells are added, so
			// rows with 1 and then 2 occupied cells give 1 * 255 + 2 = 257.
			hash = (hash << 8) - hash;
			for (int x = -128; x < 0; x++) {
				if (bytes[start++] != 0) {
					hash++;
				}
			}
			// Jumps from the window's right edge to its left edge on the next row.
			start += tileOverlayStride - 128;
		}
		if (shadowTexture != null && hash == lastShadowHash) {
			needsRebuild = false;
			return;
		}
		lastShadowHash = hash;
		start = baseX + tileOverlayStride * baseY;
		int count = i;
		// Uses a one-byte luminance texture when the renderer supports that format; otherwise the
		// same value goes into the top byte of an int.
		if (renderer.supportsFormat(true, BufferData.byteData,
				LuminanceFormats.luminanceFormat)) {
			if (ShadowBuffers.shadowBytes == null) {
				ShadowBuffers.shadowBytes = new byte[16384];
			}
			byte[] shadowBytes = ShadowBuffers.shadowBytes;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					// An empty cell gets 17 for each occupied neighbour to its left, right, above
					// or below, giving 0 to 68; an occupied cell gets 68. These reads reach one
					// cell beyond the 128 by 128 window, so the overlay needs a border around it.
					if (bytes[start] == 0) {
						int shadowValue = 0;
						if (bytes[-1 + start] != 0) {
							shadowValue++;
						}
						if (bytes[1 + start] != 0) {
							shadowValue++;
						}
						if (bytes[-tileOverlayStride + start] != 0) {
							shadowValue++;
						}
						if (bytes[tileOverlayStride + start] != 0) {
							shadowValue++;
						}
						shadowBytes[count++] = (byte) (17 * shadowValue);
					} else {
						shadowBytes[count++] = (byte) 68;
					}
					start++;
				}
				start += -128 + tileOverlay.stride;
			}
			// Later builds upload into the existing texture; only the first build creates and
			// configures one.
			if (shadowTexture != null) {
				shadowTexture.upload(0, 0, 128, 128, 0, ShadowBuffers.shadowBytes,
						LuminanceFormats.luminanceFormat, 128, (byte) 120);
			} else {
				shadowTexture = renderer.createTexture(128, 128, false, 12413,
						ShadowBuffers.shadowBytes, LuminanceFormats.luminanceFormat);
				shadowTexture.configure(true, false, false);
			}
		} else {
			if (SceneOperation.shadowInts == null) {
				SceneOperation.shadowInts = new int[16384];
			}
			int[] ints = SceneOperation.shadowInts;
			for (int y = -128; y < 0; y++) {
				for (int x = -128; x < 0; x++) {
					if (bytes[start] != 0) {
						// 1140850688 equals 68 << 24, the same occupied value the byte path
						// writes.
						ints[count++] = 1140850688;
					} else {
						int shadowValue = 0;
						if (bytes[-1 + start] != 0) {
							shadowValue++;
						}
						if (bytes[1 + start] != 0) {
							shadowValue++;
						}
						if (bytes[-tileOverlayStride + start] != 0) {
							shadowValue++;
						}
						if (bytes[tileOverlayStride + start] != 0) {
							shadowValue++;
						}
						// Multiplication binds before the shift, so three occupied neighbours give
						// 51 << 24.
						ints[count++] = shadowValue * 17 << 24;
					}
					start++;
				}
				start += tileOverlay.stride - 128;
			}
			if (shadowTexture != null) {
				shadowTexture.uploadInts(0, 0, 128, 0, 128, SceneOperation.shadowInts, 98, 128);
			} else {
				shadowTexture = renderer.createTextureFromInts(false, 128, 128,
						SceneOperation.shadowInts, false);
				shadowTexture.configure(true, false, false);
			}
		}
	}

	static final boolean isControlCode(int i, int check) {
		if (check != 17)
			isControlCode(62, 47);
		LightnessSums.isControlCodeCalls++;
		// ~i != -20 means i != 19, ~i != -58 means i != 57 and ~i != -17 means i != 16, so only
		// 16, 17, 19, 57 and 1002 return true.
		if (~i != -20 && ~i != -58 && i != 1002 && i != 17 && ~i != -17)
			return false;
		return true;
	}

	final void draw(int i) {
		LightnessSums.drawCalls++;
		drawShadow(vertexBuffer, triangleCount, 0);
		if (i <= 24)
			isTileVisible(100, -28, -101);
	}

	static final boolean isDigit(int i, char c) {
		LightnessSums.isDigitCalls++;
		if (i != -58)
			resetFlag = false;
		// ~c <= -49 means c >= 48 and ~c >= -58 means c <= 57, so only '0' to '9' return true.
		if (~c <= -49 && ~c >= -58)
			return true;
		return false;
	}

	static final boolean isTileVisible(int i, int check, int j) {
		LightnessSums.isTileVisibleCalls++;
		// Any check value other than -15254 returns true without testing anything; otherwise the
		// non-short-circuit & runs both tests and needs both to be true.
		if (check != -15254)
			return true;
		return TileFlags.hasFlag16(i, 16, j)
				& PixelTarget.hasOverlay((byte) 107, i, j);
	}

	static final void drawLabel(PixelTarget target, ObjectDefinition objectDefinition,
			int style, int originY, boolean flag, CanvasView canvasView, int scrollY,
			String text, TextRenderer textRenderer, int dx, int dy,
			int originX) {
		try {
			LightnessSums.drawLabelCalls++;
			int angle;
			// Masking with 0x3fff wraps the angle into 0 to 16383 before it indexes the sine and
			// cosine tables.
			if (FrameState.frameCount != 4)
				angle = (CameraAngles.baseAngle + (int) CameraRotation.yaw & 0x3fff);
			else
				angle = (int) CameraRotation.yaw & 0x3fff;
			// 10 plus the larger half dimension, e.g. width 100 and height 60 give 60.
			int radius = (10 + Math.max(objectDefinition.width / 2,
					objectDefinition.height / 2));
			int distanceSq = dx * dx + dy * dy;
			// ~a >= ~b means a <= b, so a label is placed only within radius, e.g. radius 60 with
			// dx 30 and dy 40 gives 2500 <= 3600.
			if (~distanceSq >= ~(radius * radius)) {
				int sin = RateTables.sinTable[angle];
				int cos = RateTables.cosTable[angle];
				if (FrameState.frameCount != 4) {
					// Scales by 256 / (256 + zoomLevel), so a zoom level of 256 halves both
					// values.
					sin = sin * 256 / (256 + client.zoomLevel);
					cos = cos * 256 / (256 + client.zoomLevel);
				}
				// Java uses only the low five bits of an int shift count, so both of these shifts
				// are >> 14.
				int screenX = dx * sin + dy * cos >> -720915442;
				int screenY = dx * cos - dy * sin >> -491380594;
				int textWidth = canvasView.measureWidth(null, text, flag, 100);
				int textHeight = canvasView.GetFontHeight(null, 0, (byte) 54, 100,
						text);
				screenX -= textWidth / 2;
				// ~screenX >= ~width means screenX <= width; the text is drawn only when the
				// rotated point lies within plus or minus the object's width and height.
				if (-objectDefinition.width <= screenX
						&& ~screenX >= ~objectDefinition.width
						&& -objectDefinition.height <= screenY
						&& screenY <= objectDefinition.height)
					textRenderer.drawText(objectDefinition.height / 2
							+ originY + -scrollY + -screenY + -textHeight,
							screenX - -originX + objectDefinition.width / 2, null,
							null, 1, (byte) 113, text, textWidth, 0, 0,
							target, originY, originX, style, 0, 50);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"db.I("
							+ (target != null ? "{...}" : "null")
							+ ','
							+ (objectDefinition != null ? "{...}" : "null")
							+ ','
							+ style
							+ ','
							+ originY
							+ ','
							+ flag
							+ ','
							+ (canvasView != null ? "{...}" : "null")
							+ ','
							+ scrollY
							+ ','
							+ (text != null ? "{...}" : "null")
							+ ','
							+ (textRenderer != null ? "{...}" : "null")
							+ ',' + dx + ',' + dy + ',' + originX + ')');
		}
	}

	static final void updateScreenScale(int i, int screenWidth, int y, int screenHeight, int x) {
		LightnessSums.updateScreenScaleCalls++;
		float displayRatio = (float) DisplayConfig.displayWidth / DisplayConfig.displayHeight;
		int displayHeight = screenHeight;
		int displayWidth = screenWidth;
		if (i != 0) {
			sharedModels = null;
		}
		// A ratio of at least 1 keeps the width and derives the height, otherwise the reverse,
		// e.g. an 800 by 600 display on a 1000 by 1000 screen gives displayHeight 750.
		if (!(displayRatio < 1.0F)) {
			displayHeight = (int) (screenWidth / displayRatio);
		} else {
			displayWidth = (int) (screenHeight * displayRatio);
		}
		// Removes the centring margin; in that example y drops by (1000 - 750) / 2 = 125.
		x -= (screenWidth - displayWidth) / 2;
		y -= (screenHeight - displayHeight) / 2;
		IndexKey.lastIndex = -1;
		// Rescales y into display units, e.g. y 375 after the shift gives 375 * 600 / 750 = 300.
		MinimapOffset.offset = y * DisplayConfig.displayHeight / displayHeight;
		ViewportType.selectedIndex = -1;
		// Mirrors x in display units, e.g. x 500 gives 800 - 500 * 800 / 1000 = 400.
		FrameCounterHolder.frameCounter = DisplayConfig.displayWidth - x * DisplayConfig.displayWidth
				/ displayWidth;
		ClientIOException.clampScrollPosition(i + 125);
	}

	/**
	 * size is 1 << sizeExp cells per side, and the block starts at regionX << sizeExp and regionY
	 * << sizeExp, e.g. sizeExp 3 and regionX 2 give 8 cells starting at column 16.
	 */
	LightnessSums(HardwareToolkit renderer, TileOverlay tileOverlay,
			GlRegionScene scene, int regionX, int regionY, int sizeExp, int baseX, int baseY) {
		try {
			this.baseY = baseY;
			this.renderer = renderer;
			this.baseX = baseX;
			this.tileOverlay = tileOverlay;
			int size = 1 << sizeExp;
			// The first pass counts the indices so the buffer can be allocated at its exact size
			// before anything is written.
			int total = 0;
			int startX = regionX << sizeExp;
			int startY = regionY << sizeExp;
			for (int y = 0; ~size < ~y; y++) {
				int cell = startX + (startY + y) * scene.gridWidth;
				for (int x = 0; x < size; x++) {
					short[] entry = scene.faceIndexGrid[cell++];
					if (entry != null) {
						total += entry.length;
					}
				}
			}
			// With no indices no buffer is created and triangleCount is 0, so drawing does
			// nothing.
			if (total <= 0) {
				shadowTexture = null;
				triangleCount = 0;
				return;
			}
			// Starting at opposite extremes lets the first index set both bounds.
			maxValue = Integer.MIN_VALUE;
			minValue = Integer.MAX_VALUE;
			vertexBuffer = renderer.createVertexBuffer(false, (byte) -102);
			vertexBuffer.allocate(-8165, total);
			// Makes up to four attempts; an attempt whose lock returns null writes nothing, and
			// the loop ends early once isComplete returns true.
			for (int attempt = 0; ~attempt > -5; attempt++) {
				Buffer vertexData = vertexBuffer.lock(-116, true);
				if (vertexData != null) {
					Stream stream = renderer.openStream(0,
							vertexData);
					// Stream.b() selects stream.e or stream.a for each index; both branches visit
					// the same cells in the same order and track the same bounds.
					if (!Stream.b()) {
						for (int x = 0; ~x > ~size; x++) {
							int cell = scene.gridWidth * (startY + x) + startX;
							for (int y = 0; size > y; y++) {
								short[] entry = scene.faceIndexGrid[cell++];
								if (entry != null) {
									for (int i = 0; ~i > ~entry.length; i++) {
										// & 0xffff reads the short as unsigned, so (short) -1
										// becomes 65535.
										int element = entry[i] & 0xffff;
										if (minValue > element) {
											minValue = element;
										}
										if (~element < ~maxValue) {
											maxValue = element;
										}
										stream.e(element);
									}
								}
							}
						}
					} else {
						for (int x = 0; x < size; x++) {
							int cell = startX + (startY + x) * scene.gridWidth;
							for (int y = 0; size > y; y++) {
								short[] entry = scene.faceIndexGrid[cell++];
								if (entry != null) {
									for (int i = 0; i < entry.length; i++) {
										int element = entry[i] & 0xffff;
										if (maxValue < element) {
											maxValue = element;
										}
										if (minValue > element) {
											minValue = element;
										}
										stream.a(element);
									}
								}
							}
						}
					}
					stream.a();
					if (vertexBuffer.isComplete(18579))
						break;
				}
			}
			// For example, 30 indices make 10 triangles.
			triangleCount = total / 3;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"db.<init>("
							+ (renderer != null ? "{...}" : "null")
							+ ','
							+ (tileOverlay != null ? "{...}" : "null")
							+ ','
							+ (scene != null ? "{...}" : "null")
							+ ',' + regionX + ',' + regionY + ',' + sizeExp + ','
							+ baseX + ',' + baseY + ')');
		}
	}
}
