/*
 * Wraps an OpenGL texture of known width and height. The constructors upload byte, int or float
 * pixels, allocate empty storage, or copy a window region, and each then calls configure. When
 * asked, they reverse row order first so the first source row lands at the bottom, matching
 * OpenGL's bottom-up rows. Later calls replace sub-rectangles, copy from the framebuffer, set wrap
 * modes, or attach to a framebuffer; attachFramebuffer records the target and attachment that
 * releaseFramebuffer later needs. Static helpers draw sprite frames around a rectangle and render
 * the local map in chunks into a 512-pixel-square minimap sprite, collecting map markers and area
 * icons on the way.
 */
import jaggl.OpenGL;

class SizedGlTexture extends GlTextureBase {
	static int subImageIntCount;
	/**
	 * Size in pixels. updateSubImageInt uses height to convert a top-down y into OpenGL's
	 * bottom-up row.
	 */
	int width;
	static int copyCount;
	static int subImageCount;
	static int minimapBuildCount;
	/**
	 * Holds -1 while no attachment is recorded. attachFramebuffer sets it and releaseFramebuffer
	 * puts it back, so a release before any attach passes -1 to OpenGL.
	 */
	private int framebufferTarget = -1;
	int height;
	/**
	 * A shared static that clearStatics nulls. setWrap also nulls it when status is not -126, and
	 * buildMinimapTexture does so when guard is not 4.
	 */
	static Cache2 cache = new Cache2(10, -1);
	static int wrapUpdateCount;
	static int[] scratchInts = new int[4];
	static int attachCount;
	static int drawFrameCount;
	private int framebufferAttachment = -1;
	static int attachFramebufferCount;
	static int[] tempInts;
	static byte[][] tempBytes;
	static Class interface13Class;
	
	/**
	 * Uploads unsigned-byte pixels (5121 is GL_UNSIGNED_BYTE). The superclass receives the pixel
	 * count w*h.
	 */
	SizedGlTexture(GlRenderContext rx, int textureTarget, int textureFormat, int w, int h, boolean mipmap, byte[] data, int dataFormat, boolean flip) {
		super(rx, textureTarget, textureFormat, w * h, mipmap);
		try {
			this.width = w;
			this.height = h;
			if (flip) {
				// reverse the row order
				byte[] flipped = new byte[data.length];
				// Row r of the result takes source row h-1-r, each w bytes long. For h=3, row 0
				// copies bytes starting at 2*w.
				for (int row = 0; ~h < ~row; row++) {
					int dst = w * row;
					int src = w * (-1 + (-row + h));
					for (int col = 0; ~col > ~w; col++)
						flipped[dst++] = data[src++];
				}
				data = flipped;
			}
			this.renderContext.bindTexture((byte) 116, this);
			OpenGL.glPixelStorei(3317, 1);
			// 34037 is GL_TEXTURE_RECTANGLE, which has no mip levels, so that target always takes
			// the single-level branch even when mipmap is set.
			if (mipmap && this.target != 34037) {
				Streams.buildMipmaps(textureFormat, h, 121, dataFormat, w, textureTarget, data);
				setMipmapped(true, -2692);
			} else {
				OpenGL.glTexImage2Dub(this.target, 0, this.internalFormat, this.width, this.height, 0, dataFormat, 5121, data, 0);
				setMipmapped(false, -2692);
			}
			OpenGL.glPixelStorei(3317, 4);
			// Runs after either upload branch, once setMipmapped has recorded which one was taken.
			configure(-15578, true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (("rba.<init>(" + (rx != null ? "{...}" : "null") + ',') + textureTarget + ',' + textureFormat + ',' + w + ',' + h + ',' + mipmap + ',' + (data != null ? "{...}" : "null") + ',' + dataFormat + ',' + flip) + ')');
		}
	}
	
	/**
	 * Nulls the static arrays and the cache. Any reason other than 26609 first makes an extra
	 * drawFrame call with a null context.
	 */
	public static void clearStatics(int reason) {
		tempBytes = null;
		tempInts = null;
		cache = null;
		if (reason != 26609) {
			drawFrame(null, 113, true, 71, -77, -106, 98);
		}
		scratchInts = null;
	}
	
	@Override
	public final void releaseFramebuffer(int i) {
		OpenGL.glFramebufferTexture2DEXT(this.framebufferTarget, this.framebufferAttachment, this.target, i, 0);
		attachCount++;
		this.framebufferAttachment = this.framebufferTarget = -1;
	}
	
	/**
	 * Allocates storage of w by h with no pixel data. The client format is derived from the
	 * internal format, since glTexImage2D still needs one even when no data is passed.
	 */
	SizedGlTexture(GlRenderContext rx, int textureTarget, int textureFormat, int w, int h) {
		super(rx, textureTarget, textureFormat, h * w, false);
		this.width = w;
		this.height = h;
		this.renderContext.bindTexture((byte) 113, this);
		OpenGL.glTexImage2Dub(this.target, 0, this.internalFormat, w, h, 0, FileSystem.getBaseFormat(4229, this.internalFormat), 5121, null, 0);
		configure(-15578, true);
	}
	
	/**
	 * Copies a rectangle of the current read buffer into this texture. It then calls glFlush so
	 * the copy is submitted before the caller continues.
	 */
	final void copyFromFramebuffer(int copyWidth, int srcY, int dstY, int dstX, int copyHeight, int srcX, byte guard) {
		copyCount++;
		if (guard > -1) {
			copyFromFramebuffer(-61, 115, 76, 63, -113, -90, (byte) 126);
		}
		// the framebuffer's y axis points up
		int flippedSrcY = this.renderContext.windowHeight - copyHeight - srcY;
		this.renderContext.bindTexture((byte) 114, this);
		// The destination y is flipped the same way, as height - dstY - copyHeight. For height
		// 256, dstY 0 and copyHeight 100 this gives 156.
		OpenGL.glCopyTexSubImage2D(this.target, 0, dstX, -copyHeight - (dstY - this.height), srcX, flippedSrcY, copyWidth, copyHeight);
		OpenGL.glFlush();
	}
	
	/**
	 * Creates a GL_RGB texture (6407) directly from a window rectangle, with x and y given in
	 * top-down window coordinates.
	 */
	SizedGlTexture(GlRenderContext rx, int textureTarget, int x, int y, int w, int h) {
		super(rx, textureTarget, 6407, h * w, false);
		this.height = h;
		this.width = w;
		// For windowHeight 600, y 20 and h 100, the copy reads from row 480.
		int flippedY = this.renderContext.windowHeight - (h + y);
		this.renderContext.bindTexture((byte) 73, this);
		OpenGL.glCopyTexImage2D(this.target, 0, this.internalFormat, x, flippedY, w, h, 0);
		configure(-15578, true);
	}
	
	/**
	 * Does nothing unless enabled is set. It lazily builds the frame sprites from archive 8 and
	 * then tiles them along the left, right and bottom of the rectangle.
	 */
	static final void drawFrame(RenderContext rc, int x, boolean enabled, int width, int top, int height, int y) {
		if (enabled) {
			drawFrameCount++;
			// Loads only when one of the three checked sprites is missing and all three sprite
			// groups are ready. Otherwise it retries on a later call.
			if ((SceneImpl.bottomEdgeSprite == null || FrameSprites.leftEdgeSprite == null || RegionBase.bottomLeftCornerSprite == null) && SpriteArchive.archive8.isGroupReady(SpriteIds.unusedCount, 9330) && SpriteArchive.archive8.isGroupReady(SpriteIdTable.frameSideSpriteId, 9330) && SpriteArchive.archive8.isGroupReady(TaskSlot.unusedCounter, 9330)) {
				FileIndex image = FileIndex.load(SpriteArchive.archive8, SpriteIdTable.frameSideSpriteId, 0);
				FrameSprites.leftEdgeSprite = rc.loadEntry(image, true);
				// The left edge is converted before flipping. The mirrored image then becomes the
				// right edge, and the bottom-left corner gives the bottom-right corner the same
				// way.
				image.flipHorizontal();
				EdgeSprites.rightEdgeSprite = rc.loadEntry(image, true);
				SceneImpl.bottomEdgeSprite = rc.loadEntry(FileIndex.load(SpriteArchive.archive8, SpriteIds.unusedCount, 0), true);
				FileIndex cornerImage = FileIndex.load(SpriteArchive.archive8, TaskSlot.unusedCounter, 0);
				RegionBase.bottomLeftCornerSprite = rc.loadEntry(cornerImage, true);
				cornerImage.flipHorizontal();
				CornerSprites.bottomRightCornerSprite = rc.loadEntry(cornerImage, true);
			}
			if (SceneImpl.bottomEdgeSprite != null && FrameSprites.leftEdgeSprite != null && RegionBase.bottomLeftCornerSprite != null) {
				// Integer division leaves any remainder of the bottom edge undrawn. For width 100,
				// corner width 10 and edge width 16, five tiles are drawn, starting just after the
				// left corner.
				int count = (width - 2 * RegionBase.bottomLeftCornerSprite.getWidth()) / SceneImpl.bottomEdgeSprite.getWidth();
				for (int n = 0; ~n > ~count; n++)
					SceneImpl.bottomEdgeSprite.draw(RegionBase.bottomLeftCornerSprite.getWidth() + x - -(n * SceneImpl.bottomEdgeSprite.getWidth()), -SceneImpl.bottomEdgeSprite.getHeight() + (height + y));
				// Side segments fill the height from top down to the bottom corners. For height
				// 120, top 8, corner height 10 and edge height 16, six rows are drawn.
				int rows = (height + (-top + -RegionBase.bottomLeftCornerSprite.getHeight())) / FrameSprites.leftEdgeSprite.getHeight();
				for (int row = 0; row < rows; row++) {
					FrameSprites.leftEdgeSprite.draw(x, y - -top - -(row * FrameSprites.leftEdgeSprite.getHeight()));
					EdgeSprites.rightEdgeSprite.draw(width + x - EdgeSprites.rightEdgeSprite.getWidth(), FrameSprites.leftEdgeSprite.getHeight() * row + (top + y));
				}
				// Both corners sit flush with the bottom edge, at y + height minus the corner
				// height.
				RegionBase.bottomLeftCornerSprite.draw(x, -RegionBase.bottomLeftCornerSprite.getHeight() + y - -height);
				CornerSprites.bottomRightCornerSprite.draw(-RegionBase.bottomLeftCornerSprite.getWidth() + x - -width, y - (-height + RegionBase.bottomLeftCornerSprite.getHeight()));
			}
		}
	}
	
	/**
	 * Uploads int pixels as GL_BGRA (32993) in the context's pixel type. rowLength 0 means rows
	 * are tightly packed at width w, and offset counts ints.
	 */
	SizedGlTexture(GlRenderContext rx, int textureTarget, int textureFormat, int w, int h, boolean mipmap, int[] data, int rowLength, int offset, boolean flip) {
		super(rx, textureTarget, textureFormat, w * h, mipmap);
		try {
			this.height = h;
			this.width = w;
			if (flip) {
				// reverse the row order
				int[] flipped = new int[data.length];
				int stride = rowLength != 0 ? rowLength : w;
				for (int row = 0; ~row > ~h; row++) {
					int dst = row * w;
					// Reads from the bottom source row upward. With h=4, row 0 copies from offset
					// + 3*stride.
					int src = offset + stride * (h - (row - -1));
					for (int col = 0; ~col > ~w; col++)
						flipped[dst++] = data[src++];
				}
				data = flipped;
				// The flipped copy is tightly packed from index 0, so the offset and row length no
				// longer apply.
				offset = 0;
				rowLength = 0;
			}
			this.renderContext.bindTexture((byte) 124, this);
			// Mipmaps are built only from a whole, tightly packed array on a non-rectangle target.
			// Any row length or offset forces the single-level upload.
			if (this.target != 34037 && mipmap && ~rowLength == -1 && ~offset == -1) {
				IntMipmaps.buildMipmaps(data, this.internalFormat, this.height, 32993, this.target, this.width, -125, this.renderContext.pixelDataType);
				setMipmapped(true, -2692);
			} else {
				// 3314 is GL_UNPACK_ROW_LENGTH. It is reset to 0 afterwards so later uploads are
				// not read with this stride.
				OpenGL.glPixelStorei(3314, rowLength);
				// The data offset is passed in bytes, hence four bytes per int.
				OpenGL.glTexImage2Di(this.target, 0, this.internalFormat, this.width, this.height, 0, 32993, this.renderContext.pixelDataType, data, 4 * offset);
				OpenGL.glPixelStorei(3314, 0);
				setMipmapped(false, -2692);
			}
			configure(-15578, true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, (("rba.<init>(" + (rx != null ? "{...}" : "null") + ',') + textureTarget + ',' + textureFormat + ',' + w + ',' + h + ',' + mipmap + ',' + (data != null ? "{...}" : "null") + ',' + rowLength + ',' + offset + ',' + flip) + ')');
		}
	}
	
	/**
	 * Binds mip level `level` of this texture to the given attachment. It stores the target and
	 * attachment for the matching releaseFramebuffer call.
	 */
	final void attachFramebuffer(int level, int attachmentPoint, int fbTarget, boolean guard) {
		if (!guard)
			updateSubImage(null, -89, 39, -85, 111, -44, false, true, -71, -119);
		attachFramebufferCount++;
		OpenGL.glFramebufferTexture2DEXT(fbTarget, attachmentPoint, this.target, this.textureName, level);
		this.framebufferTarget = fbTarget;
		this.framebufferAttachment = attachmentPoint;
	}
	
	/**
	 * Replaces a w by h byte sub-rectangle at x,y. format determines the bytes per pixel used when
	 * flipping, and offset is a byte index into data.
	 */
	final void updateSubImage(byte[] data, int format, int offset, int y, int x, int rowLength, boolean dataFlipVertical, boolean textureFlipVertical, int h, int w) {
		subImageCount++;
		// A row length of 0 means the source rows are tightly packed.
		if (rowLength == 0)
			rowLength = w;
		if (textureFlipVertical) {
			int bytesPerPixel = PixelFormats.bytesPerPixel(format, (byte) 107);
			int rowBytes = bytesPerPixel * w;
			int strideBytes = rowLength * bytesPerPixel;
			byte[] flipped = new byte[h * rowBytes];
			for (int row = 0; ~row > ~h; row++) {
				int dst = row * rowBytes;
				// Row r copies rowBytes bytes from source row h-1-r. For w=4, 3 bytes per pixel
				// and rowLength 5, each row is 12 bytes read from a 15-byte stride, and row 0
				// starts at offset + 15*(h-1).
				int src = offset + (h + -row - 1) * strideBytes;
				for (int col = 0; ~col > ~rowBytes; col++)
					flipped[dst++] = data[src++];
			}
			data = flipped;
			offset = 0;
			// The flipped buffer is tightly packed, so no row length has to be set below.
			rowLength = w;
		}
		this.renderContext.bindTexture((byte) 126, this);
		// Alignment 1 is set on every call, but alignment 4 and the row length are restored only
		// when dataFlipVertical is true. Otherwise they stay in effect for later uploads.
		OpenGL.glPixelStorei(3317, 1);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, w, h, format, 5121, data, offset);
		if (dataFlipVertical) {
			if (w != rowLength)
				OpenGL.glPixelStorei(3314, 0);
			OpenGL.glPixelStorei(3317, 4);
		}
	}
	
	final void setWrap(byte status, boolean wrapT, boolean wrapS) {
		if (status != -126)
			cache = null;
		// Applies only when the target is GL_TEXTURE_2D (3553). The counter below still increments
		// for other targets.
		if (~this.target == -3554) {
			this.renderContext.bindTexture((byte) 75, this);
			// A true flag selects GL_REPEAT (10497) and a false one GL_CLAMP_TO_EDGE (33071), for
			// S (10242) and T (10243) separately.
			OpenGL.glTexParameteri(this.target, 10242, !wrapS ? 33071 : 10497);
			OpenGL.glTexParameteri(this.target, 10243, !wrapT ? 33071 : 10497);
		}
		wrapUpdateCount++;
	}
	
	/**
	 * Uploads float pixels (5126 is GL_FLOAT), with the same rectangle-target rule for mipmaps as
	 * the other constructors.
	 */
	SizedGlTexture(GlRenderContext rx, int textureTarget, int textureFormat, int w, int h, boolean mipmap, float[] data, int dataFormat) {
		super(rx, textureTarget, textureFormat, w * h, mipmap);
		try {
			this.height = h;
			this.width = w;
			this.renderContext.bindTexture((byte) 116, this);
			if (mipmap && ~this.target != -34038) {
				FloatMipmaps.buildMipmaps(data, h, dataFormat, 65, textureTarget, textureFormat, w);
				setMipmapped(true, -2692);
			} else {
				OpenGL.glTexImage2Df(this.target, 0, this.internalFormat, this.width, this.height, 0, dataFormat, 5126, data, 0);
				setMipmapped(false, -2692);
			}
			configure(-15578, true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, ((("rba.<init>(" + (rx != null ? "{...}" : "null") + ',') + textureTarget + ',' + textureFormat + ',' + w + ',' + h + ',' + mipmap + ',' + (data != null ? "{...}" : "null") + ',' + dataFormat) + ')'));
		}
	}
	
	final void updateSubImageInt(int w, int x, int y, int rowLength, boolean flip, int guard, int h, int offset, int[] data) {
		subImageIntCount++;
		// The division throws ArithmeticException unless (17 - guard) / 59 is nonzero. That holds
		// only for guard ≤ -42 or guard ≥ 76.
		int check = -32 / ((17 - guard) / 59);
		if (~rowLength == -1)
			rowLength = w;
		if (flip) {
			int[] flipped = new int[w * h];
			for (int row = 0; ~row > ~h; row++) {
				int dst = w * row;
				// Reads source rows bottom-up. With rowLength 8, h 2 and offset 0, row 0 starts at
				// index 8.
				int src = (rowLength * (-1 + (-row + h))) - -offset;
				for (int col = 0; w > col; col++)
					flipped[dst++] = data[src++];
			}
			data = flipped;
			offset = 0;
			rowLength = w;
		}
		this.renderContext.bindTexture((byte) 112, this);
		if (w != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		// The y offset is flipped to OpenGL rows. For height 256, y 0 and h 64, the sub-image
		// lands at row 192.
		OpenGL.glTexSubImage2Di(this.target, 0, x, this.height - (y + h), w, h, 32993, this.renderContext.pixelDataType, data, offset);
		if (~w != ~rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}
	
	/**
	 * Returns false without drawing until every visible tile in the 104-tile window is loaded. It
	 * then renders the window chunk by chunk off-screen and copies each chunk into a new 512x512
	 * sprite. Unless collision flags are drawn, it also rebuilds the marker and area-icon lists.
	 */
	static final boolean buildMinimapTexture(RenderContext rc, int guard, int mapPlane) {
		minimapBuildCount++;
		// Centres the 104-tile window in the larger map. A map size of 184 gives an offset of 40.
		int mapCenterOffsetX = (-104 + ByteStore.mapSize) / 2;
		int mapCenterOffsetY = (MapConfig.mapWidth - 104) / 2;
		boolean tilesReady = true;
		// The bound works out to offset + 104. Levels run from mapPlane to 3.
		for (int x = mapCenterOffsetX; -105 + mapCenterOffsetX + 209 > x; x++) {
			for (int y = mapCenterOffsetY; -105 + mapCenterOffsetY + 209 > y; y++) {
				for (int level = mapPlane; ~level >= -4; level++) {
					if (TileVisibility.isVisible(y, mapPlane, -1, level, x)) {
						int adjustedLevel = level;
						// Blocked tiles are checked one level lower, and a level that drops below
						// 0 is skipped.
						if (FadeSettings.isBlockedTile(x, y, (byte) 98))
							adjustedLevel--;
						if (adjustedLevel >= 0)
							tilesReady &= TileVisibility.isLoaded(adjustedLevel, y, x, (byte) 39);
					}
				}
			}
		}
		if (!tilesReady)
			return false;
		// 512*512 pixels, filled with opaque black (0xff000000) before the sprite is made. With
		// guard 4, the argument guard ^ 0xffffff89 evaluates to -115.
		int[] pixelBuffer = new int[262144];
		if (guard != 4)
			cache = null;
		for (int l = 0; ~l > ~pixelBuffer.length; l++)
			pixelBuffer[l] = -16777216;
		Minimap.sprite = rc.buildTexturedModel(pixelBuffer, guard ^ 0xffffff89, 512, 512, 512, 0);
		PacketHandler.renderFrame((byte) 115);
		// Java uses only the low five bits of a shift count, so these shifts are 16 and 8. Each of
		// the three channels becomes 228 plus a random 0–19, giving opaque near-white values from
		// 228 to 247.
		int fillColor = 0xff000000 | -10 - (-(int) (20.0 * Math.random()) - 238) + (((int) (Math.random() * 20.0) + 238 - 10 << 1208794160) - -(228 - -(int) (Math.random() * 20.0) << 2091634632));
		// The mask shifted by 16 leaves 0xff000000, so the result is an opaque colour with only
		// the red channel set, to 228–247.
		int strokeColor = (238 - (-(int) (20.0 * Math.random()) - -10) | 0x1c72ff00) << -1082217808;
		// Each channel is 0–7, with shifts 8, 16 and 0, and no alpha bits are set.
		int borderColor = (int) (8.0 * Math.random()) << 1105565960 | (int) (8.0 * Math.random()) << 1288343216 | (int) (8.0 * Math.random());
		int tileStep = MinimapSettings.chunkSize;
		int sampleSize = tileStep + 2;
		boolean[][] blockedTile = new boolean[sampleSize + 1][sampleSize + 1];
		// Each chunk is tileStep tiles square. A one-tile border is added where the window allows,
		// and offsetX or offsetY shifts the drawing by 4 pixels for that border.
		for (int tx = mapCenterOffsetX; 104 + mapCenterOffsetX > tx; tx += tileStep) {
			for (int ty = mapCenterOffsetY; ~ty > ~(104 + mapCenterOffsetY); ty += tileStep) {
				int offsetX = 0;
				int offsetY = 0;
				int originTileX = tx;
				if (originTileX > 0) {
					offsetX += 4;
					originTileX--;
				}
				int originTileY = ty;
				if (originTileY > 0)
					originTileY--;
				int endTileX = tx + tileStep;
				if (endTileX < 104)
					endTileX++;
				int endTileY = ty + tileStep;
				if (~endTileY > -105) {
					endTileY++;
					offsetY += 4;
				}
				// Draws at 4 pixels per tile into a cleared black region sized to the chunk plus
				// its border.
				rc.setRegion(0, 0, 4 * tileStep + offsetX, 4 * tileStep + offsetY);
				rc.clearScreen(-16777216);
				for (int zLayer = mapPlane; ~zLayer >= -4; zLayer++) {
					// Both loops run through tileStep inclusive, so tileStep+1 samples per axis
					// fit the array of size tileStep+3.
					for (int sx = 0; ~sx >= ~tileStep; sx++) {
						for (int sy = 0; tileStep >= sy; sy++)
							blockedTile[sx][sy] = TileVisibility.isVisible(originTileY + sy, mapPlane, -1, zLayer, originTileX + sx);
					}
					RegionScene scene = LightMesh.regions[zLayer];
					scene.drawMinimap(0, 0, 1024, originTileX, originTileY, endTileX, endTileY, blockedTile);
					if (!GlRenderContext.drawCollisionFlags) {
						for (int dx = -4; tileStep > dx; dx++) {
							for (int dy = -4; ~tileStep < ~dy; dy++) {
								int cellX = dx + tx;
								int cellY = dy + ty;
								// Skips cells left of or below the window start, which the -4
								// start of the loops can reach.
								if (~mapCenterOffsetX >= ~cellX && mapCenterOffsetY <= cellY && TileVisibility.isVisible(cellY, mapPlane, -1, zLayer, cellX)) {
									int shade = zLayer;
									if (FadeSettings.isBlockedTile(cellX, cellY, (byte) 86))
										shade--;
									// Screen y counts down as tile y rises, so higher tiles appear
									// higher on the minimap.
									if (~shade <= -1)
										MinimapRenderer.drawTile(rc, 0, cellY, cellX, strokeColor, shade, 4 * (tileStep - dy) + (offsetY - 4), fillColor, dx * 4 + offsetX);
								}
							}
						}
					}
				}
				if (GlRenderContext.drawCollisionFlags) {
					CollisionMap map = SceneStatics.collisionMaps[mapPlane];
					for (int localX = 0; ~localX > ~tileStep; localX++) {
						for (int localY = 0; ~localY > ~tileStep; localY++) {
							int collisionFlags = map.flags[tx - -localX - map.originX][-map.originY + (ty + localY)];
							// Only the first matching mask in this chain is drawn for each tile.
							if ((collisionFlags & 0x40240000) != 0)
								rc.drawQuad(4, 4 * (tileStep - localY) + offsetY - 4, 4, offsetX - -(localX * 4), -1713569622, 1);
							else if ((collisionFlags & 0x800000) != 0)
								rc.setRenderState(localX * 4 + offsetX, 4, -4 + (offsetY + 4 * (-localY + tileStep)), -1713569622, (byte) 127);
							else if ((collisionFlags & 0x2000000) != 0)
								rc.flushRange(3 + (localX * 4 + offsetX), -1713569622, 0, offsetY + ((-localY + tileStep) * 4 - 4), 4);
							else if ((collisionFlags & 0x8000000) != 0)
								rc.setRenderState(offsetX + localX * 4, 4, 3 + (offsetY + (4 * (tileStep + -localY) - 4)), -1713569622, (byte) 127);
							else if ((collisionFlags & 0x20000000) != 0)
								rc.flushRange(offsetX - -(4 * localX), -1713569622, 0, -4 + offsetY + 4 * (tileStep - localY), 4);
						}
					}
				}
				rc.fillRectImpl(offsetX, offsetY, 4 * tileStep, 4 * tileStep, borderColor, 2);
				// Each chunk goes to 48 + 4*(tx - offsetX) across and 464 - 4*(ty - offsetY) -
				// 4*tileStep down. For tileStep 8, the chunks fill 48 to 464 on both axes, leaving
				// a 48-pixel margin on every side.
				Minimap.sprite.copyFromScreen((tx + -mapCenterOffsetX) * 4 + 48, -((ty + -mapCenterOffsetY) * 4) + 464 + -(tileStep * 4), tileStep * 4, 4 * tileStep, offsetX, offsetY);
			}
		}
		rc.resetClip();
		rc.clearScreen(-16777215);
		MinimapState.reset(false);
		MapMarkers.flagCounter = 0;
		AreaIcons.visible.clear(20130 + guard);
		// Marker and area-icon lists are rebuilt only when collision flags are not drawn. Both
		// counters were already cleared above.
		if (!GlRenderContext.drawCollisionFlags) {
			for (int tileX = mapCenterOffsetX; ~tileX > ~(104 + mapCenterOffsetX); tileX++) {
				for (int tileY = mapCenterOffsetY; ~(mapCenterOffsetY + 104) < ~tileY; tileY++) {
					// Checks mapPlane and the level above it, capped at 3.
					for (int level = mapPlane; mapPlane + 1 >= level && ~level >= -4; level++) {
						if (TileVisibility.isVisible(tileY, mapPlane, -1, level, tileX)) {
							// Uses the first object found, trying ground object, scene object,
							// tile and then decoration.
							SceneEntity entity = (SceneEntity) SceneGraph.getGroundObject(level, tileX, tileY);
							if (entity == null)
								entity = (SceneEntity) SceneObjects.getObject(level, tileX, tileY, SceneEntity.class);
							if (entity == null)
								entity = (SceneEntity) SceneTiles.getTileAt(level, tileX, tileY);
							if (entity == null)
								entity = (SceneEntity) SceneDecorations.getDecoration(level, tileX, tileY);
							if (entity != null) {
								LocDefinition def = DefinitionStore.locDefinitions.getDefinition(0, entity.getHeight(5875));
								if (!def.membersOnly || NamedType.members) {
									int mapFunction = def.contentTypeId;
									// Transform ids of -1 are skipped. The last transform with a
									// non-negative content type wins.
									if (def.transformIds != null) {
										for (int t = 0; ~def.transformIds.length < ~t; t++) {
											if (~def.transformIds[t] != 0) {
												LocDefinition transformed = DefinitionStore.locDefinitions.getDefinition(0, def.transformIds[t]);
												if (transformed.contentTypeId >= 0)
													mapFunction = transformed.contentTypeId;
											}
										}
									}
									if (mapFunction >= 0) {
										boolean randomize = false;
										if (~mapFunction <= -1) {
											LocationDefinition mapFunctionDef = MapFunctions.definitions.get(97, mapFunction);
											if (mapFunctionDef != null && mapFunctionDef.hasOptions)
												randomize = true;
										}
										int markerX = tileX;
										int markerY = tileY;
										// Moves the marker up to 3 tiles from its tile. Each of 10
										// random steps goes one tile in one direction, stays
										// inside the window, and is taken only if the
										// destination's collision flags lack that direction's
										// mask.
										if (randomize) {
											// nudge the marker up to 3 tiles through walkable neighbours
											int[][] flags = SceneStatics.collisionMaps[level].flags;
											int originX = SceneStatics.collisionMaps[level].originX;
											int originY = SceneStatics.collisionMaps[level].originY;
											for (int attempt = 0; ~attempt > -11; attempt++) {
												int direction = (int) (Math.random() * 4.0);
												if (direction == 0 && markerX > mapCenterOffsetX && ~(tileX - 3) > ~markerX && ~(flags[-originX + (-1 + markerX)][-originY + markerY] & 0x2c0108) == -1)
													markerX--;
												if (~direction == -2 && -1 + (104 + mapCenterOffsetX) > markerX && ~markerX > ~(3 + tileX) && (flags[-originX + markerX + 1][markerY + -originY] & 0x2c0180) == 0)
													markerX++;
												if (~direction == -3 && mapCenterOffsetY < markerY && ~markerY < ~(tileY - 3) && ~(flags[-originX + markerX][markerY - (1 - -originY)] & 0x2c0102) == -1)
													markerY--;
												if (direction == 3 && markerY < -1 + (mapCenterOffsetY - -104) && markerY < tileY + 3 && ~(flags[markerX + -originX][-originY + (1 + markerY)] & 0x2c0120) == -1)
													markerY++;
											}
										}
										MarkerIds.ids[MapMarkers.flagCounter] = def.definitionId;
										MarkerXs.xs[MapMarkers.flagCounter] = markerX;
										MarkerYs.ys[MapMarkers.flagCounter] = markerY;
										MapMarkers.flagCounter++;
									}
								}
							}
						}
					}
				}
			}
			if (StaticElementState.elements != null) {
				ConfigArchives.archive2.loadPolicy = 1;
				// The definitions cache is enlarged to 1024 while icons are looked up, then
				// reduced to 128 with the archive's load policy restored.
				MapFunctions.definitions.resizeCache(-13764, 64, 1024);
				for (int index = 0; ~index > ~StaticElementState.elements.count; index++) {
					int coord = StaticElementState.elements.coords[index];
					// The shifts mask to 28 and 14, so coord holds the plane above bit 28, x in
					// bits 14–27 and y in bits 0–13. x and y are then made relative to the map
					// origin.
					if (~LocalPlayerHolder.localPlayer.plane == ~(coord >> -93306916)) {
						int areaX = -MapOrigin.baseX + (coord >> 2067278222 & 0x3fff);
						int areaY = (coord & 0x3fff) + -MapOrigin.lastFlag;
						if (~areaX <= -1 && ~areaX > ~ByteStore.mapSize && ~areaY <= -1 && areaY < MapConfig.mapWidth)
							AreaIcons.visible.add(new IntNode(index), 111);
						else {
							LocationDefinition areaDef = MapFunctions.definitions.get(89, StaticElementState.elements.ids[index]);
							// An icon outside the map is still added when its definition's bounds
							// extent overlaps the map.
							if (areaDef.boundsPoints != null && areaX + areaDef.maxX >= 0 && ByteStore.mapSize > areaDef.minX + areaX && areaY - -areaDef.maxY >= 0 && ~(areaY - -areaDef.minY) > ~MapConfig.mapWidth)
								AreaIcons.visible.add(new IntNode(index), 120);
						}
					}
				}
				MapFunctions.definitions.resizeCache(-13764, 64, 128);
				ConfigArchives.archive2.loadPolicy = 2;
				ConfigArchives.archive2.update(39);
				return true;
			}
			return true;
		}
		return true;
	}
	
	/**
	 * Turns a missing class into NoClassDefFoundError, so callers need not handle the checked
	 * exception.
	 */
	static Class forName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/** configure under the name the sprite's draws call it by (GlCacheEntry). */
	final void setFiltering(int guard, boolean linear) {
		configure(guard, linear);
	}

	/** configure under the name ShadowMap calls it by. */
	final void setEnabled(int guard, boolean linear) {
		configure(guard, linear);
	}

	/** updateSubImageInt under the name GlCacheEntry.submitPixels calls it by. */
	final void submitPixelsSub(int w, int x, int y, int rowLength, boolean flip, int guard, int h, int offset, int[] data) {
		// guard passes through unchanged, so updateSubImageInt's division rule applies here too.
		updateSubImageInt(w, x, y, rowLength, flip, guard, h, offset, data);
	}

	/** updateSubImage under the name ShadowMap calls it by. */
	final void updatePixels(byte[] data, int format, int offset, int y, int x, int rowLength, boolean dataFlipVertical, boolean textureFlipVertical, int h, int w) {
		updateSubImage(data, format, offset, y, x, rowLength, dataFlipVertical, textureFlipVertical, h, w);
	}

	/** setWrap under the name ShadowMap calls it by. */
	final void setParameters(byte status, boolean wrapT, boolean wrapS) {
		setWrap(status, wrapT, wrapS);
	}
	
}
