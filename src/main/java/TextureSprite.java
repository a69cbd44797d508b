/**
 * Draws a sprite held in a hardware texture, plus two static routines: one draws a wrapped grid of
 * tiles and one walks widget arrays to draw an interface tree. The sprite keeps its pixel size and
 * four insets (left, top, right, bottom), which are set together by drawRect and read by
 * readPixels. The insets give a padded size (see getSurfaceWidth and getSurfaceHeight); several
 * draw methods shrink or shift the texture so that it fills only the unpadded part of the
 * requested area. Each draw method binds the texture to the renderer, sets blend, colour and alpha
 * state, loads a vertex matrix and a texture matrix, submits one or more quads and then restores
 * the operands it changed. The masked variants bind a second texture unit for the mask and unwind
 * that unit before they return. drawWidgetTree recurses through container widgets, shrinking the
 * clip rectangle at each level and sending each widget type to its own drawing code.
 */
final class TextureSprite extends CacheEntry {

	/**
	 * Each static counter named ...Calls is increased by one at the start of its method and is not
	 * read anywhere in this class.
	 */
	static int maskedCalls;
	/**
	 * Left inset in pixels, set only by drawRect; draw methods add it to the x position at which
	 * the texture starts.
	 */
	private int offsetX = 0;
	static int tileCalls;
	static int scrollCalls;
	static int treeCalls;
	static int quadCalls;
	/**
	 * Right inset in pixels; it enlarges the padded width and blocks horizontal hardware repeat in
	 * drawRectTinted.
	 */
	private int padRight;
	/**
	 * True when any of the four insets is non-zero; drawRect recomputes it and the stretched and
	 * rotated draws test it.
	 */
	private boolean hasOffset = false;
	static int submitCalls;
	static int colorCalls;
	static int heightCalls;
	/**
	 * True when the texture's real width differs from the requested width; heightPadded below is
	 * the same test for height. Either one forces the sharp filter and turns off hardware repeat
	 * on that axis.
	 */
	private boolean widthPadded;
	static int[][] neighbourOffsets;
	static int pixelCalls;
	private boolean heightPadded;
	static int fillCalls;
	static ObjectDefinition cachedDefinition;
	private int offsetTop = 0;
	private int height;
	private HardwareToolkit renderer;
	private TextureSurface texture;
	static int insetCalls;
	/**
	 * Set once in the constructors: true only when the width is not padded and the texture reports
	 * canRepeat; tileableY is the same for height.
	 */
	private boolean tileableX;
	private boolean tileableY;
	private int width;
	static int offsetCalls;
	static int paddedHeightCalls;
	static int rotatedCalls;
	static int tiledCalls;
	static int[] cornerOffsets;
	private int padBottom;
	static int unsetMarker;
	static int paddedWidthCalls;
	static int widthCalls;

	static {
		// neighbourOffsets holds 13 rows of four ints and cornerOffsets holds four ints; both are
		// set once here and set to null by release.
		neighbourOffsets = (new int[][]{{0, 1, 2, 3}, {1, -1, -1, 0}, {-1, 2, -1, 0}, {-1, 0, -1, 2}, {0, 1, -1, 2}, {1, 2, -1, 0}, {-1, 4, -1, 1}, {-1, 3, 4, -1}, {-1, 0, 2, -1}, {-1, -1, 2, 0}, {0, 2, 5, 3}, {0, -1, 6, -1}, {0, 1, 2, 3}});
		unsetMarker = -1;
		cornerOffsets = new int[]{0, -1, 0, 1};
	}

	// Draws every tile whose key matches the default value, with rows and columns wrapped around the scroll origin.
	static void drawVisibleTiles(int seed) {
		// The source row is the screen row shifted by InterfaceLoader.spareCountB and wrapped with
		// AngleMath.floorMod against loadedCount. Multiplying by TileGrid.columns gives that row's
		// first index in the flat tile arrays.
		++tileCalls;

		for (int row = 0; row < DefinitionCache.loadedCount; ++row) {
			int rowStart = AngleMath.floorMod(InterfaceLoader.spareCountB + row, DefinitionCache.loadedCount, -441893025) * TileGrid.columns;

			for (int column = 0; TileGrid.columns > column; ++column) {
				// Subtracting a negated value is an addition, so the tile index is rowStart plus
				// the column shifted by MovementHelper.globalCount and wrapped to the column
				// count.
				int tile = rowStart - -AngleMath.floorMod(column + MovementHelper.globalCount, TileGrid.columns, -441893025);
				// Comparing bitwise complements is the same as testing equality, so only tiles
				// whose key equals TileFlags.defaultValue are drawn.
				if (~TileFlags.defaultValue == ~TileCache.tileKeys[tile]) {
					// The screen cell uses the unshifted row and column, so scrolled content
					// always lands on the fixed grid. Cells are tileWidth wide and
					// ErrorReporter.decodeFlag high.
					TileSprites.tiles[tile].drawRegion(0, 0, TileGrid.tileWidth, ErrorReporter.decodeFlag, column * TileGrid.tileWidth, row * ErrorReporter.decodeFlag, true, true);
				}
			}
		}

		int guard = 60 / ((-67 - seed) / 34);
	}

	@Override
	final void drawTexturedRect(int x, int y, int drawWidth, int drawHeight, int colorMode, int tint, int blendMode, int flags) {
		++rotatedCalls;
		// Both matrices come from the renderer and are changed in place below. They must be loaded
		// (loadMatrix) before submitQuad for the quad to use them.
		RasterizerMatrix vertexMatrix = renderer.getVertexMatrix((byte) -118);
		RasterizerMatrix textureMatrix = renderer.getTextureMatrix(3);
		// The smooth filter is used only when neither axis is padded and bit 0 of flags is set.
		// The expression ~(flags & 1) != -1 holds exactly when that bit is non-zero; in every
		// other case the sharp filter is used.
		texture.onEvent((byte) -122, !widthPadded && !heightPadded && ~(flags & 1) != -1 ? LocationSpawn.smoothFilter : NearestFilter.sharpFilter);
		renderer.resetTextureState(0);
		renderer.bindTexture(0, texture);
		renderer.setBlendMode(106, blendMode);
		renderer.setColorMode(0, colorMode);
		// The colour and alpha operands are switched to the primary colour source while the
		// constant tint is in effect; the last two lines of the method set them back to the
		// texture source.
		renderer.setColorOperand(117, 1, TextLookup.primaryColor);
		renderer.setAlphaOperand((byte) 18, TextLookup.primaryColor, 1);
		renderer.setConstantColor(tint, Integer.MAX_VALUE);
		// Scales the texture matrix by the sprite's pixel size converted to texture units, so that
		// a unit quad samples only the width×height part of the texture.
		textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(width, false), 1.0F, (byte) -89);
		// With insets, the caller's size stands for the padded size, so the image is shrunk to the
		// unpadded part and shifted by the scaled left and top insets. Example: width 10, offsetX
		// 2, padRight 3 gives a padded width of 15; a drawWidth of 30 becomes 10*30/15 = 20, then
		// x grows by 20*2/10 = 4. The size must change before the shift because the shift uses the
		// new size. Integer division truncates.
		if (hasOffset) {
			drawWidth = width * drawWidth / getPaddedWidth();
			drawHeight = height * drawHeight / getPaddedHeight();
			y += offsetTop * drawHeight / height;
			x += drawWidth * offsetX / width;
		}

		// setScale takes height first and width second here and in every other call in this class.
		vertexMatrix.setScale(drawHeight, drawWidth, 0.0F, (byte) -89);
		vertexMatrix.offsetPixels(x, y, 0);
		renderer.loadMatrix((byte) 105, MatrixModes.textureMode);
		renderer.submitQuad(true);
		renderer.endQuad(240957680);
		// The texture state is restored and the operands are reset to the texture source so that
		// later draws do not pick up this tint.
		renderer.restoreTextureState((byte) 86);
		renderer.setColorOperand(119, 1, BlendSources.textureSource);
		renderer.setAlphaOperand((byte) 18, BlendSources.textureSource, 1);
	}

	private final void submitPixels(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int scanline) {
		// Writes a regionWidth×regionHeight block into the texture at (x, y), reading from pixels
		// starting at offset with scanline ints per row; plotPixel and fillGradient both finish
		// through here.
		texture.writePixels(offset, y, regionWidth, x, scanline, pixels, 84, regionHeight);
		++submitCalls;
	}

	// Covers the area with repeated copies of the texture, drawing partial copies at the right and bottom edges.
	@Override
	final void drawRectTinted(int x, int y, int areaWidth, int areaHeight, int colorMode, int tint, int blendMode) {
		++tiledCalls;
		RasterizerMatrix vertexMatrix = renderer.getVertexMatrix((byte) -111);
		RasterizerMatrix textureMatrix = renderer.getTextureMatrix(3);
		texture.onEvent((byte) -105, NearestFilter.sharpFilter);
		renderer.resetTextureState(0);
		renderer.bindTexture(0, texture);
		renderer.setBlendMode(-23, blendMode);
		renderer.setColorMode(0, colorMode);
		renderer.setColorOperand(126, 1, TextLookup.primaryColor);
		renderer.setAlphaOperand((byte) 18, TextLookup.primaryColor, 1);
		renderer.setConstantColor(tint, Integer.MAX_VALUE);
		// An axis can use hardware repeat only when it is tileable and has no insets on that axis.
		// Otherwise the copies must be placed one by one, one padded step apart.
		boolean repeatY = tileableY && 0 == offsetTop && padBottom == 0;
		boolean repeatX = tileableX && offsetX == 0 && padRight == 0;
		// When both axes repeat, the final else draws one quad whose texture scale spans the whole
		// area. Otherwise the code below places copies on the axes that cannot repeat.
		if (!(repeatY & repeatX)) {
			// Only x repeats: each quad is a full-width strip one image high, and the strips are
			// stacked down the area.
			if (repeatX) {
				int bottom = y + areaHeight;
				int stepY = getPaddedHeight();
				// Set once before the loop because every full strip has the same texture scale;
				// only the last partial strip needs a different one.
				textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(areaWidth, false), 1.0F, (byte) -89);
				renderer.loadMatrix((byte) 114, MatrixModes.textureMode);
				int rowY = offsetTop + y;
				int rowEnd = rowY - -height;

				// Strips start at y + offsetTop and advance by the padded height. Example: y 0,
				// area height 25, height 10, offsetTop 0, padBottom 2 gives stepY 12, so full
				// strips are drawn at 0 and 12. The next strip would end at 34, which is past 25,
				// so the loop stops with rowY at 24.
				for (; rowEnd <= bottom; rowEnd += stepY) {
					vertexMatrix.setScale(height, areaWidth, 0.0F, (byte) -89);
					vertexMatrix.offsetPixels(x, rowY, 0);
					renderer.submitQuad(true);
					rowY += stepY;
					renderer.endQuad(240957680);
				}

				// The leftover part (1 pixel in the example) gets its own texture scale, so it
				// shows the top of the image at its real size instead of the whole image squeezed
				// in.
				if (rowY < bottom) {
					int remaining = bottom - rowY;
					textureMatrix.setScale(texture.toTexV(20490, remaining), texture.toTexU(areaWidth, false), 1.0F, (byte) -89);
					renderer.loadMatrix((byte) 52, MatrixModes.textureMode);
					vertexMatrix.setScale(remaining, areaWidth, 0.0F, (byte) -89);
					vertexMatrix.offsetPixels(x, rowY, 0);
					renderer.submitQuad(true);
					renderer.endQuad(240957680);
				}
			} else if (repeatY) {
				int right = x - -areaWidth;
				int stepX = getPaddedWidth();
				textureMatrix.setScale(texture.toTexV(20490, areaHeight), texture.toTexU(width, false), 1.0F, (byte) -89);
				renderer.loadMatrix((byte) 60, MatrixModes.textureMode);
				int columnX = offsetX + x;

				for (int columnEnd = columnX + width; columnEnd <= right; columnEnd += stepX) {
					vertexMatrix.setScale(areaHeight, width, 0.0F, (byte) -89);
					vertexMatrix.offsetPixels(columnX, y, 0);
					renderer.submitQuad(true);
					columnX += stepX;
					renderer.endQuad(240957680);
				}

				if (columnX < right) {
					int remaining = -columnX + right;
					textureMatrix.setScale(texture.toTexV(20490, areaHeight), texture.toTexU(remaining, false), 1.0F, (byte) -89);
					renderer.loadMatrix((byte) 82, MatrixModes.textureMode);
					vertexMatrix.setScale(areaHeight, remaining, 0.0F, (byte) -89);
					vertexMatrix.offsetPixels(columnX, y, 0);
					renderer.submitQuad(true);
					renderer.endQuad(240957680);
				}
			} else {
				int bottom = areaHeight + y;
				int right = areaWidth + x;
				int stepX = getPaddedWidth();
				int stepY = getPaddedHeight();
				int rowY = y + offsetTop;

				// ~bottom <= ~rowEnd is the same as rowEnd <= bottom, so only rows that fit fully
				// are drawn here.
				for (int rowEnd = height + rowY; ~bottom <= ~rowEnd; rowEnd += stepY) {
					// Reset for every row because the partial column drawn at the end of the
					// previous row changed the texture matrix.
					textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(width, false), 1.0F, (byte) -89);
					renderer.loadMatrix((byte) 94, MatrixModes.textureMode);
					int columnX = x - -offsetX;

					// Like the row test: a column is drawn only while its right edge is at or
					// before right.
					for (int columnEnd = columnX - -width; ~right <= ~columnEnd; columnEnd += stepX) {
						vertexMatrix.setScale(height, width, 0.0F, (byte) -89);
						vertexMatrix.offsetPixels(columnX, rowY, 0);
						renderer.submitQuad(true);
						columnX += stepX;
						renderer.endQuad(240957680);
					}

					if (right > columnX) {
						int remaining = -columnX + right;
						textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(remaining, false), 1.0F, (byte) -89);
						renderer.loadMatrix((byte) 116, MatrixModes.textureMode);
						vertexMatrix.setScale(height, remaining, 0.0F, (byte) -89);
						vertexMatrix.offsetPixels(columnX, rowY, 0);
						renderer.submitQuad(true);
						renderer.endQuad(240957680);
					}

					rowY += stepY;
				}

				// Holds when rowY < bottom; the last row is cut to the remaining height, and its
				// columns use a texture scale of full width and that cut height.
				if (~rowY > ~bottom) {
					int remainingHeight = bottom + -rowY;
					textureMatrix.setScale(texture.toTexV(20490, remainingHeight), texture.toTexU(width, false), 1.0F, (byte) -89);
					renderer.loadMatrix((byte) 122, MatrixModes.textureMode);
					int columnX = x - -offsetX;

					for (int columnEnd = width + columnX; right >= columnEnd; columnEnd += stepX) {
						vertexMatrix.setScale(remainingHeight, width, 0.0F, (byte) -89);
						vertexMatrix.offsetPixels(columnX, rowY, 0);
						renderer.submitQuad(true);
						columnX += stepX;
						renderer.endQuad(240957680);
					}

					// Holds when columnX < right; this is the corner piece, cut on both axes.
					if (~columnX > ~right) {
						int remainingWidth = -columnX + right;
						textureMatrix.setScale(texture.toTexV(20490, remainingHeight), texture.toTexU(remainingWidth, false), 1.0F, (byte) -89);
						renderer.loadMatrix((byte) 77, MatrixModes.textureMode);
						vertexMatrix.setScale(remainingHeight, remainingWidth, 0.0F, (byte) -89);
						vertexMatrix.offsetPixels(columnX, rowY, 0);
						renderer.submitQuad(true);
						renderer.endQuad(240957680);
					}
				}
			}
		} else {
			// Both axes repeat: a single quad covers the whole area and its texture scale spans
			// the full area, so the repeat is left to the texture itself.
			textureMatrix.setScale(texture.toTexV(20490, areaHeight), texture.toTexU(areaWidth, false), 1.0F, (byte) -89);
			vertexMatrix.setScale(areaHeight, areaWidth, 0.0F, (byte) -89);
			vertexMatrix.offsetPixels(x, y, 0);
			renderer.loadMatrix((byte) 123, MatrixModes.textureMode);
			renderer.submitQuad(true);
			renderer.endQuad(240957680);
		}

		renderer.restoreTextureState((byte) 86);
		renderer.setColorOperand(123, 1, BlendSources.textureSource);
		renderer.setAlphaOperand((byte) 18, BlendSources.textureSource, 1);
	}

	@Override
	final int getClipTop() {
		++heightCalls;
		return height;
	}

	@Override
	final void drawRotatedQuadEx(float originX, float originY, float rightX, float rightY, float bottomX, float bottomY, int colorMode, int tint, int blendMode, int flags) {
		++quadCalls;
		RasterizerMatrix vertexMatrix = renderer.getVertexMatrix((byte) -113);
		RasterizerMatrix textureMatrix = renderer.getTextureMatrix(3);
		// Same filter rule as drawTexturedRect: smooth only when unpadded and bit 0 of flags is
		// set.
		texture.onEvent((byte) -101, !widthPadded && !heightPadded && ~(flags & 1) != -1 ? LocationSpawn.smoothFilter : NearestFilter.sharpFilter);
		renderer.resetTextureState(0);
		renderer.bindTexture(0, texture);
		renderer.setBlendMode(-39, blendMode);
		renderer.setColorMode(0, colorMode);
		renderer.setColorOperand(119, 1, TextLookup.primaryColor);
		renderer.setAlphaOperand((byte) 18, TextLookup.primaryColor, 1);
		renderer.setConstantColor(tint, Integer.MAX_VALUE);
		// The three points give the padded parallelogram: its origin, the end of its top edge and
		// the end of its left edge. Each edge vector is divided by the padded size to get the step
		// per padded pixel, and the corners are then moved inward by the insets. Example: origin
		// (0,0), right (15,0), bottom (0,15), width and height 10, insets left 2, top 1, right 3,
		// bottom 4. The result is origin (2,1), right (12,1) and bottom (2,11), which spans 10×10.
		if (hasOffset) {
			float paddedWidth = getPaddedWidth();
			float paddedHeight = getPaddedHeight();
			float stepRightX = (rightX - originX) / paddedWidth;
			float stepRightY = (-originY + rightY) / paddedWidth;
			float stepDownX = (bottomX - originX) / paddedHeight;
			float stepDownY = (-originY + bottomY) / paddedHeight;
			float topShiftX = stepDownX * offsetTop;
			float topShiftY = offsetTop * stepDownY;
			float leftShiftX = stepRightX * offsetX;
			float leftShiftY = offsetX * stepRightY;
			float rightShiftX = padRight * -stepRightX;
			float rightShiftY = padRight * -stepRightY;
			float bottomShiftX = -stepDownX * padBottom;
			// The top-right corner moves down by the top inset and back by the right inset; the
			// bottom-left corner moves across by the left inset and up by the bottom inset.
			rightX = topShiftX + (rightX + rightShiftX);
			originX = topShiftX + (originX + leftShiftX);
			bottomX = bottomShiftX + (bottomX + leftShiftX);
			float bottomShiftY = -stepDownY * padBottom;
			originY = topShiftY + (originY + leftShiftY);
			rightY = topShiftY + (rightY + rightShiftY);
			bottomY = bottomShiftY + (leftShiftY + bottomY);
		}

		// The vertex matrix is built from the two edge vectors (right minus origin and bottom
		// minus origin), with the origin as translation, so the unit quad is mapped onto the
		// parallelogram.
		vertexMatrix.setAffine(0.0F, -originX + rightX, -originX + bottomX, 1.0F, 0.0F, -originY + rightY, 0.0F, 99, 0.0F, -originY + bottomY);
		vertexMatrix.setTranslation(originX, 0.0F, 16383, originY);
		textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(width, false), 1.0F, (byte) -89);
		renderer.loadMatrix((byte) 67, MatrixModes.textureMode);
		renderer.submitQuad(true);
		renderer.endQuad(240957680);
		renderer.restoreTextureState((byte) 86);
		renderer.setColorOperand(121, 1, BlendSources.textureSource);
		renderer.setAlphaOperand((byte) 18, BlendSources.textureSource, 1);
	}

	@Override
	final void plotPixel(int x, int y, int mode) {
		++colorCalls;
		// Reads a width×height block of the render target at (x, y); its values supply the new
		// alpha for the texture pixels of the same index.
		int[] screen = renderer.readPixels(x, y, width, height);
		int[] pixels = new int[width * height];
		// Copies the current texture contents into a new array of the same size, so each mode
		// rewrites only part of each pixel.
		texture.readPixels(0, pixels, 0, 0, -14191, height, width);
		int row;
		int rowStart;
		// Modes 0 to 2 keep the texture's colour, passed through Cache.bitAnd with 16777215, and
		// merge in a masked, shifted screen value through PlayerComposite.bitOr. The modes differ
		// in the mask and shift. Any mode other than 0 to 3 uploads the texture pixels unchanged.
		if (mode == 0) {
			for (row = 0; row < height; ++row) {
				rowStart = row * width;

				for (int column = 0; column < width; ++column) {
					pixels[rowStart + column] = PlayerComposite.bitOr(Cache.bitAnd(16777215, pixels[rowStart + column]), Cache.bitAnd(screen[column + rowStart] << 1104243400, -16777196));
				}
			}
		} else if (~mode == -2) {
			for (row = 0; ~height < ~row; ++row) {
				rowStart = row * width;

				for (int column = 0; column < width; ++column) {
					pixels[rowStart + column] = PlayerComposite.bitOr(Cache.bitAnd(-152568064, screen[rowStart + column]) << 25354544, Cache.bitAnd(16777215, pixels[column + rowStart]));
				}
			}
		} else if (mode == 2) {
			for (row = 0; ~row > ~height; ++row) {
				rowStart = row * width;

				for (int column = 0; ~width < ~column; ++column) {
					pixels[rowStart + column] = PlayerComposite.bitOr(Cache.bitAnd(pixels[rowStart + column], 16777215), Cache.bitAnd(screen[rowStart + column], 1290944767) << -304529896);
				}
			}
		} else if (mode == 3) {
			for (row = 0; ~row > ~height; ++row) {
				rowStart = row * width;

				for (int column = 0; column < width; ++column) {
					// Mode 3 uses the screen only as a switch: where the screen pixel is non-zero
					// (~x != -1), -16777216 is merged into the texture colour, and otherwise 0.
					pixels[rowStart + column] = PlayerComposite.bitOr(~screen[rowStart + column] != -1 ? -16777216 : 0, Cache.bitAnd(16777215, pixels[rowStart + column]));
				}
			}
		}

		// The rebuilt pixels replace the whole texture, starting at (0, 0) with a stride of width.
		this.submitPixels(0, 0, width, height, pixels, 0, width);
	}

	@Override
	final void fillGradient(int targetX, int targetY, int regionWidth, int regionHeight, int sourceX, int sourceY) {
		++pixelCalls;
		// A null result makes the method do nothing. Otherwise every copied pixel has -16777216
		// merged in before the block is written to (targetX, targetY) in the texture.
		int[] pixels = renderer.readPixels(sourceX, sourceY, regionWidth, regionHeight);
		if (pixels != null) {
			// The complement test is the same as index < pixels.length.
			for (int index = 0; ~pixels.length < ~index; ++index) {
				pixels[index] = PlayerComposite.bitOr(pixels[index], -16777216);
			}

			this.submitPixels(targetX, targetY, regionWidth, regionHeight, pixels, 0, regionWidth);
		}
	}

	@Override
	final void fillRectFull(int x, int y, int colorMode, int tint, int blendMode) {
		++fillCalls;
		RasterizerMatrix vertexMatrix = renderer.getVertexMatrix((byte) -71);
		RasterizerMatrix textureMatrix = renderer.getTextureMatrix(3);
		// The insets are added first, so the natural-size image sits where it would inside its
		// padded box.
		y += offsetTop;
		x += offsetX;
		texture.onEvent((byte) -102, NearestFilter.sharpFilter);
		renderer.resetTextureState(0);
		renderer.bindTexture(0, texture);
		renderer.setBlendMode(103, blendMode);
		renderer.setColorMode(0, colorMode);
		renderer.setColorOperand(126, 1, TextLookup.primaryColor);
		renderer.setAlphaOperand((byte) 18, TextLookup.primaryColor, 1);
		renderer.setConstantColor(tint, Integer.MAX_VALUE);
		// Drawn at the sprite's own size; unlike drawTexturedRect, no target size is taken, so
		// nothing is scaled.
		vertexMatrix.setScale(height, width, 0.0F, (byte) -89);
		vertexMatrix.offsetPixels(x, y, 0);
		textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(width, false), 1.0F, (byte) -89);
		renderer.loadMatrix((byte) 48, MatrixModes.textureMode);
		renderer.submitQuad(true);
		renderer.endQuad(240957680);
		renderer.restoreTextureState((byte) 86);
		renderer.setColorOperand(117, 1, BlendSources.textureSource);
		renderer.setAlphaOperand((byte) 18, BlendSources.textureSource, 1);
	}

	@Override
	final int getSurfaceHeight() {
		++paddedHeightCalls;
		// Subtracting negatives is addition: height + offsetTop + padBottom. Example: 10 + 1 + 4 =
		// 15.
		return height - -offsetTop - -padBottom;
	}

	static void drawWidgetTree(boolean fillHighlight, int clipTop, int clipLeft, int guard, int parentId, int clipBottom, ObjectDefinition[] widgets, int baseY, int rectIndex, int baseX, int clipRight) {
		// The counter is updated on every call, even when the guard below stops the body.
		++treeCalls;
		// The body runs only when guard is below -115; the recursive calls pass -123 and -125 so
		// that they run too.
		if (guard < -115) {
			GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);

			// A widget is drawn when its parentId matches, or, in a pass made with parentId
			// -1412584499 (~parentId == 1412584498), when it is the dragged widget. That is the
			// only parentId for which the skip of the dragged widget further down does not apply.
			for (int index = 0; ~index > ~widgets.length; ++index) {
				ObjectDefinition widget = widgets[index];
				if (null != widget && (parentId == widget.parentId || ~parentId == 1412584498 && DragState.draggedWidget == widget)) {
					int boundsLeft = baseX + widget.x;
					int boundsTop = baseY + widget.y;
					// The right and bottom bounds are one past the widget's size; they are used
					// only for the debug highlight and bounds updates.
					int boundsRight = boundsLeft + widget.width + 1;
					int boundsBottom = boundsTop + widget.height + 1;
					int widgetRect;
					// A rectIndex of -1 gives each widget a new rectangle slot from the running
					// counter NamedResource.unusedFlag, which is post-incremented. Nested calls
					// pass the parent's slot, so every descendant shares its top-level ancestor's
					// rectangle and dirty flag.
					if (rectIndex == -1) {
						widgetRect = NamedResource.unusedFlag;
						RectangleStore.rectangles[NamedResource.unusedFlag++].setBounds(baseX + widget.x, baseY + widget.y, widget.width, widget.height);
					} else {
						widgetRect = rectIndex;
					}

					widget.rectIndex = widgetRect;
					widget.drawCycle = TimeSource.defaultValue;
					// A hidden widget is skipped along with everything under it, but it has
					// already received its rectangle slot and draw cycle.
					if (!client.isWidgetHidden(widget)) {
						// ~contentType != -1 holds whenever contentType is non-zero.
						if (~widget.contentType != -1) {
							ContentHandler.prepareContent(false, widget);
						}

						int drawX = baseX + widget.x;
						int drawY = baseY + widget.y;
						int shiftX = 0;
						int shiftY = 0;
						// The platform and display offsets are only used below to adjust the mouse
						// position while a widget is dragged.
						if (DebugView.showBounds) {
							shiftX = Platform.getOffsetX(0);
							shiftY = DisplayState.getOffsetY(16383);
						}

						int alpha = widget.mapSceneId;
						// ~alpha < -128 means alpha > 127, so under forceTransparency the value is
						// capped at 127 when the widget's settings flags are non-zero or the
						// widget is a container (optionType 0).
						if (ClientOptions.forceTransparency && (~client.getWidgetSettings(widget).flags != -1 || widget.optionType == 0) && ~alpha < -128) {
							alpha = 127;
						}

						if (DragState.draggedWidget == widget) {
							// Outside the drag-only pass, a dragged widget whose id matches
							// SoundMixer.channelCount or DragTargets.dragHash is not drawn here.
							// Its base position and array are stored in the Drag... statics and
							// the loop moves on.
							if (parentId != -1412584499 && (SoundMixer.channelCount == widget.definitionId || DragTargets.dragHash == widget.definitionId)) {
								DragContext.offsetX = baseX;
								DragParent.widgets = widgets;
								DragOffset.offsetY = baseY;
								continue;
							}

							// The widget follows the previous mouse position minus the grab anchor
							// and is clamped to the drag area. Example: area left 100, width 200,
							// widget width 50 and a mouse x of 280 gives 280 + 50 > 300, so x
							// becomes 250.
							if (ActorState.dragActive && MouseFlags.dragMoved) {
								int dragX = MouseInput.mouse.getPrevMouseX(0) - -shiftX;
								int dragY = shiftY + MouseInput.mouse.getPrevMouseY((byte) 123);
								dragY -= DragAnchor.anchorY;
								dragX -= DragStart.anchorX;
								// Complement comparisons flip the order: dragX < left edge makes
								// dragX the left edge, and dragY < top edge does the same for y.
								if (~dragX > ~DragBounds.nextIndex) {
									dragX = DragBounds.nextIndex;
								}

								if (~dragY > ~PixelFormats.lastFormat) {
									dragY = PixelFormats.lastFormat;
								}

								if (DragBounds.nextIndex + TextureTarget.dragArea.width < dragX + widget.width) {
									dragX = -widget.width + DragBounds.nextIndex - -TextureTarget.dragArea.width;
								}

								drawX = dragX;
								if (~(widget.height + dragY) < ~(PixelFormats.lastFormat + TextureTarget.dragArea.height)) {
									dragY = -widget.height + TextureTarget.dragArea.height + PixelFormats.lastFormat;
								}

								drawY = dragY;
							}

							// The widget matching dragHash is given alpha 128 whether or not it
							// moved.
							if (~widget.definitionId == ~DragTargets.dragHash) {
								alpha = 128;
							}
						}

						int innerTop;
						int innerRight;
						int innerBottom;
						int innerLeft;
						// ~optionType != -3 means optionType is not 2. Widgets of other types clip
						// their contents to where their rectangle overlaps the parent's clip; type
						// 2 keeps the parent's clip unchanged.
						if (~widget.optionType != -3) {
							int right = drawX + widget.width;
							int bottom = drawY + widget.height;
							// Picks the larger of the two tops and the larger of the two lefts;
							// the right and bottom edges below take the smaller value.
							innerTop = ~clipTop <= ~drawY ? clipTop : drawY;
							innerLeft = ~clipLeft <= ~drawX ? clipLeft : drawX;
							// Type 9 widgets (lines) grow by one pixel right and down so that the
							// last pixel of the line lies inside the clip.
							if (widget.optionType == 9) {
								++bottom;
								++right;
							}

							innerRight = clipRight <= right ? clipRight : right;
							innerBottom = ~bottom <= ~clipBottom ? clipBottom : bottom;
						} else {
							innerLeft = clipLeft;
							innerRight = clipRight;
							innerTop = clipTop;
							innerBottom = clipBottom;
						}

						// In plain terms: innerRight > innerLeft and innerTop < innerBottom. A
						// widget whose clip is empty draws nothing, and nor do its children.
						if (~innerRight < ~innerLeft && ~innerTop > ~innerBottom) {
							// Each special content type below draws itself and then continues, so
							// it skips both the generic drawing and the recursion into children.
							if (widget.contentType != 0) {
								// Minimap and compass content: prepared first, then drawn through
								// MinimapFallback only when bounds debugging is off, then the clip
								// is reset and the slot is marked drawn.
								if (widget.contentType == OverlayColorLookupSegmented.seedValue || CompassContent.type == widget.contentType) {
									MinimapRenderer.prepare(widget, drawY, -104, drawX);
									if (!DebugView.showBounds) {
										MinimapFallback.draw(widget.height, drawY, drawX, false, widget.contentType == CompassContent.type, widget.width);
										GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
									}

									RectFlags.drawn[widgetRect] = true;
									continue;
								}

								// Drawn only when the widget has a map sprite; flushing the sprite
								// batch first keeps queued sprites below this content.
								if (widget.contentType == ContentRegistry.mapSpriteType) {
									if (widget.getMapSprite((byte) 78, GraphicsHolder.graphics) != null) {
										SpriteBatch.flush(-78);
										CompassRenderer.draw(drawY, drawX, -5915, GraphicsHolder.graphics, widget);
										TileFlags.spriteRects[widgetRect] = true;
										GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
										if (DebugView.showBounds) {
											if (fillHighlight) {
												MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
												continue;
											}

											RegionBounds.updateBounds((byte) -43, boundsBottom, boundsLeft, boundsRight, boundsTop);
										}
									}
									continue;
								}

								// Complement equality is the same as contentType ==
								// GlTexture2D.defaultFormat.
								if (~widget.contentType == ~GlTexture2D.defaultFormat) {
									ContentRenderer.drawScene(-77, widget, drawY, drawX, GraphicsHolder.graphics);
									continue;
								}

								if (Output.sortState == widget.contentType) {
									// The colour is reduced modulo 64 before being passed to the
									// minimap tile renderer.
									MinimapTileDefinition.renderMinimapTile(drawX, widget.color % 64, (byte) -64, widget, GraphicsHolder.graphics, drawY);
									continue;
								}

								if (MapMarkerContent.type == widget.contentType) {
									if (widget.getMapSprite((byte) 33, GraphicsHolder.graphics) != null) {
										MapMarkerRenderer.draw(drawX, drawY, widget, true);
										TileFlags.spriteRects[widgetRect] = true;
										GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
										if (DebugView.showBounds) {
											if (fillHighlight) {
												MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
												continue;
											}

											RegionBounds.updateBounds((byte) -112, boundsBottom, boundsLeft, boundsRight, boundsTop);
										}
									}
									continue;
								}

								// Complement equality again: this is contentType ==
								// LightnessSums.defaultDistance.
								if (~LightnessSums.defaultDistance == ~widget.contentType) {
									ProgressBar.drawProgressBar(widget.height, true, drawY, GraphicsHolder.graphics, LoadingScreen.barSprite, widget.width, drawX);
									RectFlags.drawn[widgetRect] = true;
									GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
									continue;
								}

								if (InfoContent.type == widget.contentType) {
									ModelSlot.drawInfo(widget.width, widget.height, drawY, drawX, -124, GraphicsHolder.graphics);
									RectFlags.drawn[widgetRect] = true;
									GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
									continue;
								}

								if (widget.contentType == TextureResource.sampleSize) {
									// The stats overlay draws only when at least one of the FPS
									// and render-stats switches is on.
									if (!DebugFlags.showFps && !ClientState.showRenderStats) {
										continue;
									}

									// Every line of text is anchored at the widget's right edge,
									// and lines step down from 15 px below its top.
									int textX = widget.width + drawX;
									if (DebugView.showBounds) {
										if (fillHighlight) {
											MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
										} else {
											RegionBounds.updateBounds((byte) -75, boundsBottom, boundsLeft, boundsRight, boundsTop);
										}
									}

									int textY = drawY + 15;
									if (DebugFlags.showFps) {
										int fpsColor = -256;
										// fpsColor changes from -256 to -65536 when the frame rate
										// falls below 20.
										if (FrameRate.fps < 20) {
											fpsColor = -65536;
										}

										SecondaryGraphic.value.drawString(textY, textX, (byte) 125, -1, fpsColor, "Fps:" + FrameRate.fps);
										textY += 15;
										Runtime runtime = Runtime.getRuntime();
										// Used heap (total minus free) in kilobytes, truncated to
										// int.
										int memoryKb = (int) ((runtime.totalMemory() + -runtime.freeMemory()) / 1024L);
										int memoryColor = -256;
										// ~memoryKb < -98305 means memoryKb > 98304. When
										// gcOnHighMemory is set, memory is released, ten
										// collections are requested and usage is measured again; a
										// warning is sent only if usage still exceeds 65536 KB.
										if (~memoryKb < -98305) {
											if (TextureUploader.gcOnHighMemory) {
												ShadowEnabledFlag.releaseMemory(-1);

												for (int attempt = 0; attempt < 10; ++attempt) {
													System.gc();
												}

												memoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
												if (memoryKb > 65536) {
													MovementHelper.sendMessage(-126, 4, "WARNING: Memory usage over 64MB! Please inform whoever is responsible for the content/area you are using/in.");
												}
											}

											memoryColor = -65536;
										}

										SecondaryGraphic.value.drawString(textY, textX, (byte) 125, -1, memoryColor, "Mem:" + memoryKb + "k");
										textY += 15;
										SecondaryGraphic.value.drawString(textY, textX, (byte) 125, -1, -256, "In:" + ArgumentType.bytesInPerSecond + "B/s Out:" + OutboundTraffic.bytesPerSecond + "B/s");
										textY += 15;
										int offheapKb = GraphicsHolder.graphics.getNativeHeapUsage() / 1024;
										// The colour is -256 while native heap usage is at most
										// 65536 KB (~x >= -65537) and -65536 above that.
										SecondaryGraphic.value.drawString(textY, textX, (byte) 125, -1, ~offheapKb >= -65537 ? -256 : -65536, "Offheap:" + offheapKb + "k");
										textY += 15;
										int fileTotal = 0;
										int completedTotal = 0;
										int pendingTotal = 0;

										// Goes through loader slots 0 to 36 (archive < 37),
										// skipping null slots, and adds up file, completed and
										// pending counts.
										for (int archive = 0; ~archive > -38; ++archive) {
											if (null != Platform.archiveLoaders[archive]) {
												fileTotal += Platform.archiveLoaders[archive].getFileCount(false);
												completedTotal += Platform.archiveLoaders[archive].getCompletedCount(false);
												pendingTotal += Platform.archiveLoaders[archive].getPendingCount((byte) -122);
											}
										}

										// pendingPercent is a whole percent. completedPercent is
										// in hundredths of a percent: 150 completed of 200 files
										// gives 7500, which DecimalText.format turns into text.
										int pendingPercent = pendingTotal * 100 / fileTotal;
										int completedPercent = completedTotal * 10000 / fileTotal;
										String cacheText = "Cache:" + DecimalText.format(7, 0, 2, completedPercent, true) + "% (" + pendingPercent + "%)";
										Preferences.primaryGraphic.drawString(textY, textX, (byte) 125, -1, -256, cacheText);
										textY += 12;
									}

									// The particle line is drawn only when instanceCount is
									// positive, but textY still advances so that the rows below
									// stay in place.
									if (~ParticleLimits.instanceCount < -1) {
										Preferences.primaryGraphic.drawString(textY, textX, (byte) 125, -1, -256, "Particles: " + ParticleStats.particleCount + " / " + ParticleLimits.instanceCount);
									}

									textY += 12;
									if (ClientState.showRenderStats) {
										Preferences.primaryGraphic.drawString(textY, textX, (byte) 125, -1, -256, "Polys: " + GraphicsHolder.graphics.getPolygonCount() + " Models: " + GraphicsHolder.graphics.getModelCount());
										textY += 12;
										Preferences.primaryGraphic.drawString(textY, textX, (byte) 125, -1, -256, "Ls: " + LightStats.unusedCounterC + " La: " + TileRenderer.loadedAreas + " NPC: " + NpcStats.renderedCount + " Pl: " + PlayerStats.renderedCount);
										// Called right after the render-stats lines are drawn.
										StatsReset.setAllLevels(0);
										textY += 12;
									}

									RectFlags.drawn[widgetRect] = true;
									continue;
								}
							}

							// Containers (type 0) recurse twice with their own clip and with a
							// base position moved back by their scroll offsets. The first call
							// finds children by parentId in the same array; the second walks the
							// widget's own children array. Then any sub-interface stored under the
							// widget id fills the region, and the parent's clip is restored.
							if (widget.optionType == 0) {
								// This call and the endViewportEffects() call after the children run under the same
								// condition and must stay paired.
								if (widget.contentType == ViewportContent.type && GraphicsHolder.graphics.viewportEffectsEnabled()) {
									GraphicsHolder.graphics.beginViewportEffects(drawX, drawY, widget.width, widget.height);
								}

								drawWidgetTree(fillHighlight, innerTop, innerLeft, -123, widget.definitionId, innerBottom, widgets, drawY + -widget.scrollY, widgetRect, drawX + -widget.scrollX, innerRight);
								if (widget.children != null) {
									drawWidgetTree(fillHighlight, innerTop, innerLeft, -125, widget.definitionId, innerBottom, widget.children, drawY + -widget.scrollY, widgetRect, drawX + -widget.scrollX, innerRight);
								}

								SpriteNode subInterface = (SpriteNode) SessionHolder.spriteTable.get(122, widget.definitionId);
								if (subInterface != null) {
									StallingInputStream.fillRegion(innerTop, innerBottom, innerLeft, drawY, drawX, -1, widgetRect, innerRight, subInterface.spriteId);
								}

								if (widget.contentType == ViewportContent.type && GraphicsHolder.graphics.viewportEffectsEnabled()) {
									GraphicsHolder.graphics.endViewportEffects();
								}

								GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
							}

							// Generic drawing happens only when this rectangle slot is dirty, or
							// in every slot when TheoraDecoder.pendingCount6 is above 1.
							if (DirtyFlags.dirty[widgetRect] || TheoraDecoder.pendingCount6 > 1) {
								// Type 3 is a filled or outlined rectangle. Alpha 0 draws the
								// colour as given in mode 0. Otherwise 255 minus the low byte of
								// alpha is shifted and ORed over the 24-bit colour, and mode 1 is
								// used; an alpha of 128 gives 127.
								if (~widget.optionType == -4) {
									if (0 == alpha) {
										if (widget.filled) {
											GraphicsHolder.graphics.fillRectImpl(drawX, drawY, widget.width, widget.height, widget.color, 0);
										} else {
											GraphicsHolder.graphics.drawQuadImpl(drawX, drawY, widget.width, widget.height, widget.color, 0);
										}
									} else if (!widget.filled) {
										GraphicsHolder.graphics.drawQuadImpl(drawX, drawY, widget.width, widget.height, widget.color & 0xffffff | -(0xff & alpha) + 255 << 827853496, 1);
									} else {
										GraphicsHolder.graphics.fillRectImpl(drawX, drawY, widget.width, widget.height, 255 - (0xff & alpha) << -1989540232 | 0xffffff & widget.color, 1);
									}

									if (DebugView.showBounds) {
										if (fillHighlight) {
											MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
										} else {
											RegionBounds.updateBounds((byte) -102, boundsBottom, boundsLeft, boundsRight, boundsTop);
										}
									}
								} else if (~widget.optionType == -5) {
									TextRenderer font = widget.getOverlay((byte) 119, GraphicsHolder.graphics);
									if (font == null) {
										if (PackedEntryList.missingResource) {
											MissingAssets.markMissing((byte) -99, widget);
										}
									} else {
										int textColor = widget.color;
										String text = widget.name;
										if (widget.itemId != -1) {
											ItemDefinition item = DefinitionStore.itemDefinitionLoader.getItemDefinition(widget.itemId, 25928);
											text = item.name;
											if (text == null) {
												text = "null";
											}

											// The count is appended when the item is stackable or
											// the amount is not 1, and never when the amount is -1
											// (~itemAmount != 0).
											if ((item.stackable == 1 || widget.itemAmount != 1) && ~widget.itemAmount != 0) {
												text = "<col=ff9040>" + text + "</col> x" + IndexLoader.formatCountText(widget.itemAmount, false);
											}
										}

										if (widget.linkedId != -1) {
											text = TextLookup.lookupText(widget.linkedId, -121);
											if (text == null) {
												text = "";
											}
										}

										if (InterfaceState.inputWidget == widget) {
											text = Script.formatter.getText(DeveloperConsole.lastSetValue, (byte) 102);
											textColor = widget.color;
										}

										// With clipText, the text is cut to the widget's box and
										// the parent's clip is restored after drawing.
										if (ClipFlags.clipText) {
											GraphicsHolder.graphics.intersectClip(drawX, drawY, widget.width + drawX, widget.height + drawY);
										}

										font.drawText(widget.flagTwo ? -(0xff & alpha) + 255 << -790817960 : -1, widget.width, -1, drawX, text, 0, null, widget.height, drawY, widget.tintA, textColor | -(0xff & alpha) + 255 << 311133240, widget.interactType, IconSprites.sprites, widget.clipX, widget.transformIndex, 0, null);
										if (ClipFlags.clipText) {
											GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
										}

										// Blank text is given no debug bounds. With clipText the
										// widget's box is used; otherwise the measured text box is
										// used.
										if (text.trim().length() > 0) {
											if (ClipFlags.clipText) {
												if (DebugView.showBounds) {
													if (!fillHighlight) {
														RegionBounds.updateBounds((byte) -125, boundsBottom, boundsLeft, boundsRight, boundsTop);
													} else {
														MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
													}
												}
											} else {
												CanvasView metrics = FontCache.getMetrics(13, widget.mapIconId, GraphicsHolder.graphics);
												int textWidth = metrics.measureWidth(IconSprites.sprites, text, true, widget.width);
												int textHeight = metrics.GetFontHeight(IconSprites.sprites, widget.tintA, (byte) 54, widget.width, text);
												if (DebugView.showBounds) {
													if (fillHighlight) {
														MapArea.fillRegionColor(drawY, textWidth + drawX, 8963, drawX, drawY + textHeight);
													} else {
														RegionBounds.updateBounds((byte) -101, textHeight + drawY, drawX, drawX + textWidth, drawY);
													}
												}
											}
										}
									}
								} else if (~widget.optionType == -6) {
									if (~widget.modelId > -1) {
										CacheEntry sprite;
										if (widget.itemId != -1) {
											EquipmentModelBuilder appearance = widget.usePlayerAppearance ? LocalPlayerHolder.localPlayer.appearanceModel : null;
											sprite = DefinitionStore.itemDefinitionLoader.getSprite(widget.itemOutline, widget.itemAmount, widget.itemShadowColor | 0xff000000, (byte) 104, GraphicsHolder.graphics, widget.itemId, widget.itemBorder, appearance);
										} else if (widget.linkedId == -1) {
											sprite = widget.getIconModel(0, GraphicsHolder.graphics);
										} else {
											sprite = LinkedSprites.get(-129, GraphicsHolder.graphics, widget.linkedId);
										}

										if (sprite == null) {
											if (PackedEntryList.missingResource) {
												MissingAssets.markMissing((byte) -126, widget);
											}
										} else {
											int spriteWidth = sprite.getPaddedWidth();
											int spriteHeight = sprite.getPaddedHeight();
											// The tint puts 255 minus alpha into the top byte over
											// the widget colour, or over 16777215 when the colour
											// is 0.
											int tint = 255 + -(0xff & alpha) << 571668344 | (widget.color != 0 ? 0xffffff & widget.color : 16777215);
											if (widget.tiled) {
												GraphicsHolder.graphics.intersectClip(drawX, drawY, drawX - -widget.width, drawY + widget.height);
												if (0 != widget.transformBaseId) {
													// These are ceiling divisions: a width of 100 with
													// 32-pixel sprites gives (99 + 32) / 32 = 4 columns,
													// and the last one is cut by the clip set above.
													int columns = (widget.width - 1 - -spriteWidth) / spriteWidth;
													int rows = (spriteHeight + (-1 + widget.height)) / spriteHeight;

													for (int column = 0; columns > column; ++column) {
														for (int row = 0; ~row > ~rows; ++row) {
															if (widget.color != 0) {
																sprite.drawRotatedAboutCenter(column * spriteWidth + drawX + spriteWidth / 2.0F, spriteHeight / 2.0F + (drawY - -(spriteHeight * row)), 4096, widget.transformBaseId, 0, tint, 1);
															} else {
																sprite.drawRotatedCenteredAt(spriteWidth / 2.0F + (column * spriteWidth + drawX), drawY + spriteHeight * row + spriteHeight / 2.0F, 4096, widget.transformBaseId);
															}
														}
													}
												} else if (widget.color == 0 && alpha == 0) {
													sprite.drawRectOutline(drawX, drawY, widget.width, widget.height);
												} else {
													sprite.drawRectTinted(drawX, drawY, widget.width, widget.height, 0, tint, 1);
												}

												GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
											} else if (widget.color == 0 && alpha == 0) {
												if (~widget.transformBaseId != -1) {
													// The scale is 4096 times widget width over sprite
													// width, so a 64-pixel widget with a 32-pixel sprite
													// passes 8192.
													sprite.drawRotatedCenteredAt(drawX + widget.width / 2.0F, drawY + widget.height / 2.0F, 4096 * widget.width / spriteWidth, widget.transformBaseId);
												} else if (widget.width == spriteWidth && ~widget.height == ~spriteHeight) {
													sprite.fillRectAt(drawX, drawY);
												} else {
													sprite.fillRect(drawX, drawY, widget.width, widget.height);
												}
											} else if (0 != widget.transformBaseId) {
												sprite.drawRotatedAboutCenter(drawX + widget.width / 2.0F, widget.height / 2.0F + drawY, 4096 * widget.width / spriteWidth, widget.transformBaseId, 0, tint, 1);
											} else if (spriteWidth == widget.width && ~widget.height == ~spriteHeight) {
												sprite.fillRectFull(drawX, drawY, 0, tint, 1);
											} else {
												sprite.drawTexturedRectAlt(drawX, drawY, widget.width, widget.height, 0, tint, 1);
											}
										}
									} else {
										widget.getModelTransform(458233568, TextureState.textureSource, DirtyFlagsHolder.dirtyFlags).draw(drawY, GraphicsHolder.graphics, 0, widget.graphicOffsetX << -482347677, 0, widget.width, (byte) 20, widget.height, widget.graphicOffsetY << -569623005, drawX);
									}

									if (DebugView.showBounds) {
										if (!fillHighlight) {
											RegionBounds.updateBounds((byte) -40, boundsBottom, boundsLeft, boundsRight, boundsTop);
										} else {
											MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
										}
									}
								} else if (~widget.optionType == -7) {
									PacketHandler.renderFrame((byte) 118);
									ShaderParams modelSource = null;
									ModelRenderer model = null;
									int modelYOffset = 0;
									if (widget.itemId == -1) {
										if (~widget.modelType != -6) {
											if (~widget.modelType != -9 && widget.modelType != 9) {
												if (~widget.extraOptionIndex == 0) {
													model = widget.getModel(-1, GameContextHolder.gameContext, -1, 2048, LoaderRegistry.textureSums, 0, -1, AngleMath.animationLoader, DefinitionStore.itemDefinitionLoader, DefinitionCacheHolder.definitionCache, VarpHolder.clientVarps, modelSource, null, LocalPlayerHolder.localPlayer.appearanceModel, GraphicsHolder.graphics);
													if (model == null && PackedEntryList.missingResource) {
														MissingAssets.markMissing((byte) -114, widget);
													}
												} else {
													ErrorWrapper animation = AngleMath.animationLoader.getDefinition(widget.extraOptionIndex, 0);
													model = widget.getModel(widget.animationFrame, GameContextHolder.gameContext, widget.animationTick, 2048, LoaderRegistry.textureSums, widget.animationNextFrame, -1, AngleMath.animationLoader, DefinitionStore.itemDefinitionLoader, DefinitionCacheHolder.definitionCache, VarpHolder.clientVarps, modelSource, animation, LocalPlayerHolder.localPlayer.appearanceModel, GraphicsHolder.graphics);
													if (model == null && PackedEntryList.missingResource) {
														MissingAssets.markMissing((byte) -120, widget);
													}
												}
											} else {
												ItemAppearance entry = ModelViews.lookupEntry(widget.mediaId, false, Integer.MIN_VALUE);
												ErrorWrapper animation = ~widget.extraOptionIndex != 0 ? AngleMath.animationLoader.getDefinition(widget.extraOptionIndex, 0) : null;
												if (null != entry) {
													EquipmentModelBuilder appearance = widget.usePlayerAppearance ? LocalPlayerHolder.localPlayer.appearanceModel : null;
													model = entry.buildItemModel(animation, widget.modelType == 9, 0, GraphicsHolder.graphics, widget.animationFrame, 2048, widget.animationNextFrame, widget.modelKey, appearance, widget.animationTick);
												}
											}
										} else {
											int playerIndex = widget.mediaId;
											// Only player indexes from 0 to 2047 are looked up.
											// The player must be the cached one, or its name hash
											// must equal modelKey.
											if (playerIndex >= 0 && ~playerIndex > -2049) {
												Player player = DoublyLinkedList.playersArray[playerIndex];
												ErrorWrapper animation = ~widget.extraOptionIndex == 0 ? null : AngleMath.animationLoader.getDefinition(widget.extraOptionIndex, 0);
												if (null != player && (~playerIndex == ~LocationDefinition.cachedId || ~ScaledGlTexture.hashString(-112, player.name) == ~widget.modelKey)) {
													model = player.appearanceModel.buildAnimatedModel(-1, DefinitionCacheHolder.definitionCache, animation, null, 0, widget.animationFrame, 0, DefinitionStore.itemDefinitionLoader, LoaderRegistry.textureSums, 0, widget.animationNextFrame, widget.animationTick, VarpHolder.clientVarps, AngleMath.animationLoader, null, null, GameContextHolder.gameContext, 2048, true, GraphicsHolder.graphics, 0);
												}
											}
										}
									} else {
										ItemDefinition item = DefinitionStore.itemDefinitionLoader.getItemDefinition(widget.itemId, 25928);
										if (item != null) {
											item = item.forAmount((byte) -90, widget.itemAmount);
											ErrorWrapper animation = widget.extraOptionIndex != -1 ? AngleMath.animationLoader.getDefinition(widget.extraOptionIndex, 0) : null;
											EquipmentModelBuilder appearance = widget.usePlayerAppearance ? LocalPlayerHolder.localPlayer.appearanceModel : null;
											model = item.getModel(GraphicsHolder.graphics, appearance, animation, widget.animationFrame, widget.animationNextFrame, 93, 1, 2048, widget.animationTick);
											if (model != null) {
												modelYOffset = -model.fa() >> -1398899871;
											} else {
												// In this item branch markMissing is called whenever
												// the model is null, without checking
												// PackedEntryList.missingResource.
												MissingAssets.markMissing((byte) -112, widget);
											}
										}
									}

									if (model != null) {
										int scaleX;
										// A viewport size of 0 or below leaves the scale at 512;
										// otherwise the scale is the widget size shifted and
										// divided by the viewport size.
										if (widget.viewportWidth <= 0) {
											scaleX = 512;
										} else {
											scaleX = (widget.width << 1746757257) / widget.viewportWidth;
										}

										int scaleY;
										if (widget.viewportHeight <= 0) {
											scaleY = 512;
										} else {
											scaleY = (widget.height << 1123654409) / widget.viewportHeight;
										}

										int centerX = widget.width / 2 + drawX;
										int centerY = widget.height / 2 + drawY;
										// In perspective mode the projection centre moves by the
										// offsets scaled by the viewport scale; orthographic
										// widgets stay centred.
										if (!widget.orthographic) {
											centerY += widget.wallSize * scaleY >> 1573214665;
											centerX += scaleX * widget.offsetXA >> 212673129;
										}

										// The shared rasterizer is flushed and installed, and the
										// viewport and depth buffer are reset before each model.
										// Depth testing is switched off for widgets that ask for
										// it and switched back on after drawing.
										ObjectHandle.rasterizer.flush();
										GraphicsHolder.graphics.setRasterizer(ObjectHandle.rasterizer);
										GraphicsHolder.graphics.setViewport(centerX, centerY, scaleX, scaleY);
										GraphicsHolder.graphics.clearDepth();
										if (widget.depthDisabled) {
											GraphicsHolder.graphics.setDepthTest(false);
										}

										if (widget.orthographic) {
											ModelViews.sceneMatrix.setFilter(widget.rotationX);
											ModelViews.sceneMatrix.setDepth(widget.rotationY);
											ModelViews.sceneMatrix.setClipMode(widget.rotationZ);
											ModelViews.sceneMatrix.offsetPixels(widget.offsetXA, widget.wallSize, widget.contrast);
										} else {
											// The camera rotation about x uses the sine and cosine
											// tables indexed by rotationX, and their results are
											// scaled by the zoom to place the camera.
											int sineOffset = (widget.zoom << -1203949630) * RateTables.sinTable[widget.rotationX << 603995075] >> 727073710;
											int cosineOffset = (widget.zoom << 690867906) * RateTables.cosTable[widget.rotationX << -2050951293] >> -1261492146;
											ModelViews.sceneMatrix.setBrightness(-widget.rotationZ << 1032173187);
											ModelViews.sceneMatrix.setDepth(widget.rotationY << -942325373);
											ModelViews.sceneMatrix.offsetPixels(widget.pivotX << 1442978274, sineOffset - -(widget.pivotDepth << 742094690) - -modelYOffset, (widget.pivotDepth << 852828514) + cosineOffset);
											ModelViews.sceneMatrix.setOpacity(widget.rotationX << 122179939);
										}

										widget.attachModels(-99, TimeSource.defaultValue, ModelViews.sceneMatrix, GraphicsHolder.graphics, model);
										if (ClipFlags.clipText) {
											GraphicsHolder.graphics.intersectClip(drawX, drawY, widget.width + drawX, widget.height + drawY);
										}

										// Scaled rendering passes the zoom (shifted in perspective
										// mode, raw in orthographic mode). Only the unscaled path
										// submits the model cache's effect.
										if (!widget.orthographic) {
											if (widget.scaledRender) {
												model.renderAt(ModelViews.sceneMatrix, null, widget.zoom << -1844616158, 1);
											} else {
												model.renderTo(ModelViews.sceneMatrix, null, 1);
												if (null != widget.modelCache) {
													GraphicsHolder.graphics.submitEffect(widget.modelCache.getEffect());
												}
											}
										} else if (widget.scaledRender) {
											model.renderAt(ModelViews.sceneMatrix, null, widget.zoom, 1);
										} else {
											model.renderTo(ModelViews.sceneMatrix, null, 1);
											if (widget.modelCache != null) {
												GraphicsHolder.graphics.submitEffect(widget.modelCache.getEffect());
											}
										}

										if (ClipFlags.clipText) {
											GraphicsHolder.graphics.setRegion(clipLeft, clipTop, clipRight, clipBottom);
										}

										if (widget.depthDisabled) {
											GraphicsHolder.graphics.setDepthTest(true);
										}
									}

									if (DebugView.showBounds) {
										if (!fillHighlight) {
											RegionBounds.updateBounds((byte) -54, boundsBottom, boundsLeft, boundsRight, boundsTop);
										} else {
											MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
										}
									}
								} else if (~widget.optionType == -10) {
									int lineEndY;
									int lineEndX;
									int lineStartY;
									int lineStartX;
									if (!widget.lineFlipped) {
										lineEndY = drawY - -widget.height;
										lineEndX = drawX + widget.width;
										lineStartY = drawY;
										lineStartX = drawX;
									} else {
										lineEndX = drawX + widget.width;
										lineEndY = drawY;
										lineStartX = drawX;
										lineStartY = drawY + widget.height;
									}

									if (widget.lineWidth != 1) {
										GraphicsHolder.graphics.drawLitSpan(lineStartX, lineStartY, lineEndX, lineEndY, widget.color, widget.lineWidth, 0);
									} else {
										GraphicsHolder.graphics.drawSpanImplB(lineStartX, lineStartY, lineEndX, lineEndY, widget.color, 0);
									}

									if (DebugView.showBounds) {
										if (!fillHighlight) {
											RegionBounds.updateBounds((byte) -36, boundsBottom, boundsLeft, boundsRight, boundsTop);
										} else {
											MapArea.fillRegionColor(boundsTop, boundsRight, 8963, boundsLeft, boundsBottom);
										}
									}
								}
							}
						}
					}
				}
			}

		}
	}

	@Override
	final void drawTexturedQuad(float originX, float originY, float rightX, float rightY, float bottomX, float bottomY, int flags, PixelTarget mask, int maskX, int maskY) {
		++maskedCalls;
		RasterizerMatrix vertexMatrix = renderer.getVertexMatrix((byte) -83);
		RasterizerMatrix textureMatrix = renderer.getTextureMatrix(3);
		TextureTarget maskTarget = (TextureTarget) mask;
		TextureSurface maskTexture = maskTarget.surface;
		// Blend and colour mode are fixed at 1 here; this masked draw takes no tint or blend
		// arguments.
		texture.onEvent((byte) -98, !widthPadded && !heightPadded && ~(flags & 1) != -1 ? LocationSpawn.smoothFilter : NearestFilter.sharpFilter);
		renderer.resetTextureState(0);
		renderer.bindTexture(0, texture);
		renderer.setBlendMode(-42, 1);
		renderer.setColorMode(0, 1);
		// With insets, the edge vectors are scaled by unpadded over padded size, and the start is
		// moved by the scaled left and top insets. Example: width 10, padded 15 and a right edge
		// of 30 give a span of 20 and a shift of 20*2/10 = 4, the same as drawTexturedRect.
		if (hasOffset) {
			float ratioX = (float) width / getPaddedWidth();
			float ratioY = (float) height / getPaddedHeight();
			float spanRightX = ratioX * (-originX + rightX);
			float spanRightY = ratioX * (rightY - originY);
			float spanDownX = ratioY * (bottomX - originX);
			float spanDownY = ratioY * (-originY + bottomY);
			float startX = originX + spanRightX * offsetX / width + spanDownX * offsetTop / height;
			float startY = originY + spanRightY * offsetX / width + spanDownY * offsetTop / height;
			vertexMatrix.setAffine(0.0F, spanRightX, spanDownX, 1.0F, 0.0F, spanRightY, 0.0F, 24, 0.0F, spanDownY);
			vertexMatrix.setTranslation(startX, 0.0F, 16383, startY);
		} else {
			vertexMatrix.setAffine(0.0F, -originX + rightX, -originX + bottomX, 1.0F, 0.0F, -originY + rightY, 0.0F, 89, 0.0F, -originY + bottomY);
			vertexMatrix.setTranslation(originX, 0.0F, 16383, originY);
		}

		textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(width, false), 1.0F, (byte) -89);
		renderer.loadMatrix((byte) 78, MatrixModes.textureMode);
		// Texture unit 1 holds the mask, combined with the sprite through the renderer's replace
		// and modulate modes.
		renderer.setActiveTextureUnit(75, 1);
		renderer.bindTexture(0, maskTexture);
		renderer.setCombineModes(22228, ClipMinY.replaceMode, ShaderParams.modulateMode);
		renderer.setColorOperand(121, 0, BlendSources.textureSource);
		RasterizerMatrix maskMatrix = renderer.getTextureMatrix(3);
		// The mask matrix starts as a copy of the vertex matrix, is moved by the mask's origin and
		// is scaled to one mask texel per pixel, so each screen pixel samples the mask at its own
		// position relative to (maskX, maskY).
		maskMatrix.copyFrom(vertexMatrix);
		maskMatrix.offsetPixels(-maskX, -maskY, 0);
		float unitU = maskTexture.toTexU(1.0F, false);
		float unitV = maskTexture.toTexV(20490, 1.0F);
		maskMatrix.scaleBy(unitU, unitV, 0, 1.0F);
		renderer.loadMatrix((byte) 109, MatrixModes.textureMode);
		renderer.submitQuad(true);
		renderer.endQuad(240957680);
		// Unit 1 is unwound first (operand, combine modes, unbind) before switching back to unit 0
		// and restoring its state; otherwise the mask would stay bound for later draws.
		renderer.restoreTextureState((byte) 86);
		renderer.setColorOperand(119, 0, RenderTarget.previousSource);
		renderer.setCombineModes(22228, ClipMinY.replaceMode, ClipMinY.replaceMode);
		renderer.bindTexture(0, null);
		renderer.setActiveTextureUnit(88, 0);
		renderer.restoreTextureState((byte) 86);
	}

	@Override
	final int getSurfaceWidth() {
		++paddedWidthCalls;
		// The padded width: width plus both horizontal insets.
		return padRight + offsetX + width;
	}

	public static void release(byte flag) {
		neighbourOffsets = null;
		cachedDefinition = null;
		cornerOffsets = null;
		// Besides clearing the static arrays and the cached definition, a flag of 113 or less also
		// runs drawVisibleTiles once.
		if (flag <= 113) {
			drawVisibleTiles(51);
		}
	}

	@Override
	final int getClipLeft() {
		// Returns the sprite width without insets; getSurfaceWidth gives the padded width.
		++widthCalls;
		return width;
	}

	@Override
	final void drawRect(int left, int top, int right, int bottom) {
		++offsetCalls;
		// Only stores the four insets, in the order left, top, right, bottom; nothing is drawn.
		// ~padBottom != -1 means padBottom != 0.
		offsetTop = top;
		padRight = right;
		padBottom = bottom;
		offsetX = left;
		hasOffset = offsetX != 0 || offsetTop != 0 || padRight != 0 || ~padBottom != -1;
	}

	@Override
	final void drawSprite(int x, int y, PixelTarget mask, int maskX, int maskY) {
		++scrollCalls;
		TextureTarget maskTarget = (TextureTarget) mask;
		// The position moves by the insets before both the sprite quad and the mask coordinates
		// use it.
		x += offsetX;
		TextureSurface maskTexture = maskTarget.surface;
		y += offsetTop;
		texture.onEvent((byte) -77, NearestFilter.sharpFilter);
		renderer.resetTextureState(0);
		renderer.bindTexture(0, texture);
		renderer.setBlendMode(122, 1);
		renderer.setColorMode(0, 1);
		RasterizerMatrix vertexMatrix = renderer.getVertexMatrix((byte) -53);
		vertexMatrix.setScale(height, width, 0.0F, (byte) -89);
		vertexMatrix.offsetPixels(x, y, 0);
		// The quad is opened here and closed by endQuad further down, with both texture matrices
		// loaded in between.
		renderer.submitQuad(true);
		RasterizerMatrix textureMatrix = renderer.getTextureMatrix(3);
		textureMatrix.setScale(texture.toTexV(20490, height), texture.toTexU(width, false), 1.0F, (byte) -89);
		renderer.loadMatrix((byte) 74, MatrixModes.textureMode);
		renderer.setActiveTextureUnit(33, 1);
		renderer.bindTexture(0, maskTexture);
		renderer.setCombineModes(22228, ClipMinY.replaceMode, ShaderParams.modulateMode);
		renderer.setColorOperand(124, 0, BlendSources.textureSource);
		RasterizerMatrix maskMatrix = renderer.getTextureMatrix(3);
		// The mask is scaled to the sprite's size and moved by (x - maskX, y - maskY) in mask
		// texture units, so each sprite pixel meets the mask pixel beneath it.
		maskMatrix.setScale(maskTexture.toTexV(20490, height), maskTexture.toTexU(width, false), 1.0F, (byte) -89);
		float maskU = maskTexture.toTexU(x - maskX, false);
		float maskV = maskTexture.toTexV(20490, y - maskY);
		maskMatrix.setTranslation(maskU, 0.0F, 16383, maskV);
		renderer.loadMatrix((byte) 64, MatrixModes.textureMode);
		renderer.endQuad(240957680);
		renderer.restoreTextureState((byte) 86);
		renderer.setColorOperand(121, 0, RenderTarget.previousSource);
		renderer.setCombineModes(22228, ClipMinY.replaceMode, ClipMinY.replaceMode);
		renderer.bindTexture(0, null);
		renderer.setActiveTextureUnit(98, 0);
		renderer.restoreTextureState((byte) 86);
	}

	@Override
	final void readPixels(int[] insets) {
		// Fills a four-int array as left, top, right, bottom; the array must have at least four
		// slots.
		insets[1] = offsetTop;
		++insetCalls;
		insets[3] = padBottom;
		insets[0] = offsetX;
		insets[2] = padRight;
	}

	TextureSprite(HardwareToolkit toolkit, int textureWidth, int textureHeight, boolean withAlpha) {
		// Starts with zero insets and allocates an empty texture, with an alpha or plain colour
		// format depending on withAlpha.
		padRight = 0;
		padBottom = 0;
		width = textureWidth;
		height = textureHeight;
		renderer = toolkit;
		texture = toolkit.createTexture(BufferData.byteData, textureHeight, (byte) -89, textureWidth, withAlpha ? Rasterizer.pixelFormat : PacketTimer.rgbFormat);
		texture.setFlags(true, true, true);
		// The texture may be allocated at another size than requested; that difference decides
		// padding and tiling for the sprite's lifetime.
		widthPadded = ~textureWidth != ~texture.getTextureWidth(false);
		heightPadded = texture.getTextureHeight(-7840) != textureHeight;
		tileableX = !widthPadded && texture.canRepeat(15501);
		tileableY = !heightPadded && texture.canRepeat(15501);
	}

	TextureSprite(HardwareToolkit toolkit, int textureWidth, int textureHeight, int[] pixels, int offset, int scanline) {
		padRight = 0;
		padBottom = 0;

		try {
			width = textureWidth;
			renderer = toolkit;
			height = textureHeight;
			// Builds the texture from pixels starting at offset with scanline ints per row, then
			// derives the padding and tiling flags the same way as the other constructor.
			texture = renderer.createTextureFromPixels(false, offset, height, width, pixels, -105, scanline);
			texture.setFlags(true, true, true);
			widthPadded = ~textureWidth != ~texture.getTextureWidth(false);
			heightPadded = height != texture.getTextureHeight(-7840);
			tileableX = !widthPadded && texture.canRepeat(15501);
			tileableY = !heightPadded && texture.canRepeat(15501);
		} catch (RuntimeException exception) {
			// Any runtime failure is rethrown wrapped with the call's arguments, with the toolkit
			// and array shown only as "{...}" or "null".
			throw ErrorWrapper.wrap(exception, "fh.<init>(" + (null != toolkit ? "{...}" : "null") + ',' + textureWidth + ',' + textureHeight + ',' + (pixels != null ? "{...}" : "null") + ',' + offset + ',' + scanline + ')');
		}
	}
}
