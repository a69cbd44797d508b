/*
 * Wraps one OpenGL texture as a sprite and draws it with fixed-function immediate-mode quads:
 * stretched, tiled, as a parallelogram, or combined on a second texture unit with another target's
 * texture or with a mask built by plotPixel. Four padding values, set by drawRect and read back by
 * readPixels, place the texture inside a larger logical box, and the draw methods inset their
 * geometry by them whenever hasOffsets is true. Per-instance state is the texture, the optional
 * mask, the padding and the graphics object whose texture-unit and blend state the draw methods
 * change. Two-unit draws leave unit 1 unbound and unit 0 active afterwards. The static helpers
 * (Base64 sizing, animation-key updates, stream decoding) share the static cache, connection state
 * and counters.
 */
import jaggl.OpenGL;

final class GlCacheEntry extends CacheEntry {

	/**
	 * Shared static cache; clearStatics and decodeFromStream can set it to null, so later readers
	 * must expect null.
	 */
	static Cache2 cache = new Cache2(66, -1);
	/**
	 * Selects the texture-environment constant colour in setupBlend; plotPixel sets it, and only
	 * the values 0 to 3 change the colour.
	 */
	private int blendMode;
	/**
	 * True when any of the four padding values is non-zero; the draw methods then inset their
	 * quads by the padding instead of covering the whole rectangle.
	 */
	private boolean hasOffsets;
	/**
	 * Most static *Count fields are call counters incremented in the methods below; this class
	 * never reads them.
	 */
	static int warpedDrawCount;
	static int quadDrawCount;
	/**
	 * offsetX, offsetY, offsetRight and offsetBottom are the left, top, right and bottom padding;
	 * readPixels returns them in that order.
	 */
	private int offsetRight;
	static int sourceHeightCount;
	private int offsetBottom = 0;
	private int offsetY;
	private int offsetX;
	/**
	 * Null until plotPixel builds it; when present, fillRectFull and drawTexturedRect sample it on
	 * a second texture unit.
	 */
	private ScaledGlTexture maskTexture;
	static int decodeKeysCount;
	static int decodeBase64Count;
	static int submitPixelsCount;
	static int drawSpriteCount;
	static int widthCount;
	static int reservedCount;
	static int heightCount;
	static int resetStateCount;
	private GlGraphics graphics;
	static int textureWidthCount;
	static int maskedWarpedCount;
	static int streamDecodeCount;
	static int maskedDrawCount;
	static int alphaMaskCount;
	static int regionDrawCount;
	static int coloredDrawCount;
	static int setOffsetsCount;
	static int spareCount;
	static ConnectionState connectionState;
	/**
	 * The sprite's pixels; originalWidth and originalHeight give the content size, and maxU and
	 * maxV the texture coordinates of its right and top edges.
	 */
	private ScaledGlTexture texture;
	static int setupBlendCount;
	static int boundsCount;

	@Override
	final int getSurfaceHeight() {
		heightCount++;
		return texture.originalHeight + offsetBottom + offsetY;
	}

	@Override
	final void fillGradient(int x, int y, int width, int height, int srcX, int srcY) {
		// With readback available the pixels go through the CPU; otherwise the texture copies
		// straight from the framebuffer.
		if (graphics.hasPixelReadback) {
			int[] pixels = graphics.readRegion(srcX, srcY, width, height);
			// On a null region nothing is uploaded, but regionDrawCount still increments.
			if (pixels != null) {
				for (int i = 0; i < pixels.length; i++) {
					// -16777216 is 0xFF000000, the top (alpha) byte alone; each pixel is combined
					// with it by bitOr before upload.
					pixels[i] = PlayerComposite.bitOr(pixels[i], -16777216);
				}
				submitPixels(x, y, width, height, pixels, 0, width);
			}
		} else {
			texture.copyFromFramebuffer(width, srcY, y, x, height, srcX, (byte) -128);
		}
		regionDrawCount++;
	}

	@Override
	final void drawTexturedRect(int x, int y, int w, int h, int envMode, int color, int blend, int flags) {
		drawSpriteCount++;
		texture.setFiltering(-15578, (flags & 1) != 0);
		graphics.resetTextureState(-8556);
		graphics.setBlendState(blend, (byte) 95);
		// Java uses only the low five bits of a shift count, so these shifts are 16, 8 and 24: an
		// ARGB color yields its red, green, blue and alpha bytes.
		OpenGL.glColor4ub((byte) (color >> -299641360), (byte) (color >> 1796076264), (byte) color, (byte) (color >> 801330552));
		if (!hasOffsets) {
			if (maskTexture == null) {
				graphics.bindTexture((byte) 76, texture);
				graphics.setTextureEnv(25456, envMode);
				// glBegin(7) is GL_QUADS. Vertices run top-left, bottom-left, bottom-right,
				// top-right; the top edge takes v = maxV and the bottom edge v = 0. x - -w is x +
				// w.
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2i(x, y);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2i(x, y + h);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2i(x - -w, y + h);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2i(x - -w, y);
				OpenGL.glEnd();
			} else {
				// setupBlend leaves unit 0 active with the mask bound. glMultiTexCoord2f(33985,
				// GL_TEXTURE1) feeds the sprite on unit 1 and glTexCoord2f feeds the mask on unit
				// 0, both with the same coordinates.
				setupBlend(envMode, true);
				maskTexture.setFiltering(-15578, true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2i(x, y);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2i(x, h + y);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2i(x - -w, h + y);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2i(x + w, y);
				OpenGL.glEnd();
				// Undo the two-unit setup before any other draw; otherwise unit 1 would keep
				// combining this texture into later draws.
				resetState((byte) -87);
			}
		} else {
			// Scale the padded box to w×h and draw only the content inside it. Example: getWidth()
			// 100, w 200, offsetX 10, originalWidth 80 gives scaleX 2, x0 = x + 20, x1 = x0 + 160.
			float scaleX = w / (float) getWidth();
			float scaleY = h / (float) getHeight();
			float x0 = x + scaleX * offsetX;
			float y0 = y + scaleY * offsetY;
			float x1 = x0 + scaleX * texture.originalWidth;
			float y1 = y0 + scaleY * texture.originalHeight;
			if (maskTexture != null) {
				setupBlend(envMode, true);
				maskTexture.setFiltering(-15578, true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
				resetState((byte) -87);
			} else {
				graphics.bindTexture((byte) 101, texture);
				graphics.setTextureEnv(25456, envMode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
			}
		}
	}

	@Override
	final int getSurfaceWidth() {
		widthCount++;
		// x - -y is x + y: content width plus left and right padding.
		return texture.originalWidth + offsetX - -offsetRight;
	}

	@Override
	final void drawRectTinted(int x, int y, int w, int h, int envMode, int color, int blend) {
		quadDrawCount++;
		int right = x + w;
		texture.setFiltering(-15578, false);
		int bottom = y + h;
		graphics.resetTextureState(-8556);
		graphics.bindTexture((byte) 78, texture);
		graphics.setBlendState(blend, (byte) 117);
		graphics.setTextureEnv(25456, envMode);
		OpenGL.glColor4ub((byte) (color >> 1814419472), (byte) (color >> 662725320), (byte) color, (byte) (color >> 1589936440));
		if (texture.customScale && !hasOffsets) {
			// The texture repeats by itself, so one stretched quad is enough
			float v = h * texture.maxV / texture.originalHeight;
			float u = w * texture.maxU / texture.originalWidth;
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, v);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, bottom);
			OpenGL.glTexCoord2f(u, 0.0F);
			OpenGL.glVertex2i(right, bottom);
			OpenGL.glTexCoord2f(u, v);
			OpenGL.glVertex2i(right, y);
			OpenGL.glEnd();
		} else {
			// Otherwise tile quad by quad, inside a pushed matrix that shifts everything by the
			// left/top padding and is popped after glEnd.
			OpenGL.glPushMatrix();
			OpenGL.glTranslatef(offsetX, offsetY, 0.0F);
			// Tiles advance by getWidth()/getHeight(), while each quad spans only
			// originalWidth×originalHeight.
			int stepX = getWidth();
			int stepY = getHeight();
			int rowEnd = y + texture.originalHeight;
			OpenGL.glBegin(7);
			int rowY = y;
			// Full-height rows; one glBegin batch holds every tile.
			while (bottom >= rowEnd) {
				int tileRight = x + texture.originalWidth;
				int tileX = x;
				// Example: x 0, right 250, originalWidth and step 100: full tiles at 0–100 and
				// 100–200, then the loop exits with tileX 200.
				while (tileRight <= right) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(tileX, rowY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(tileX, rowEnd);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(tileRight, rowEnd);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(tileRight, rowY);
					tileRight += stepX;
					tileX += stepX;
				}
				// ~a < ~b means a > b, so a partial column remains. Its u is cut to the covered
				// share: 50 of 100 pixels gives endU = maxU / 2.
				if (~right < ~tileX) {
					float endU = (right + -tileX) * texture.maxU / texture.originalWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(tileX, rowY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(tileX, rowEnd);
					OpenGL.glTexCoord2f(endU, 0.0F);
					OpenGL.glVertex2i(right, rowEnd);
					OpenGL.glTexCoord2f(endU, texture.maxV);
					OpenGL.glVertex2i(right, rowY);
				}
				rowEnd += stepY;
				rowY += stepY;
			}
			// ~rowY > ~bottom means rowY < bottom, so a partial row remains below the last full
			// one.
			if (~rowY > ~bottom) {
				// The partial row spans v from maxV down to endV. Example: originalHeight 32, maxV
				// 1, rowY 100, bottom 110 gives endV = 22/32, a 10/32 span for 10 pixels.
				float endV = (texture.originalHeight - -rowY - bottom) * texture.maxV / texture.originalHeight;
				int nextRight = x + texture.originalWidth;
				int nextX = x;
				// ~nextRight >= ~right means nextRight <= right; this is the same column walk as
				// above, with the bottom edge at endV.
				while (~nextRight >= ~right) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(nextX, rowY);
					OpenGL.glTexCoord2f(0.0F, endV);
					OpenGL.glVertex2i(nextX, bottom);
					OpenGL.glTexCoord2f(texture.maxU, endV);
					OpenGL.glVertex2i(nextRight, bottom);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(nextRight, rowY);
					nextRight += stepX;
					nextX += stepX;
				}
				// Corner piece, cut in both u and v.
				if (nextX < right) {
					float endU2 = (right - nextX) * texture.maxU / texture.originalWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(nextX, rowY);
					OpenGL.glTexCoord2f(0.0F, endV);
					OpenGL.glVertex2i(nextX, bottom);
					OpenGL.glTexCoord2f(endU2, endV);
					OpenGL.glVertex2i(right, bottom);
					OpenGL.glTexCoord2f(endU2, texture.maxV);
					OpenGL.glVertex2i(right, rowY);
				}
			}
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}

	@Override
	final void plotPixel(int x, int y, int blendMode) {
		// Halve and bias the colour channels while the mask texture is created
		OpenGL.glPixelTransferf(3348, 0.5F);
		alphaMaskCount++;
		// 3348 to 3355 are the GL red, green and blue scale and bias; with scale 0.5 and bias
		// 0.499, a channel at 1.0 becomes 0.999 and a channel at 0 becomes 0.499.
		OpenGL.glPixelTransferf(3349, 0.499F);
		OpenGL.glPixelTransferf(3352, 0.5F);
		OpenGL.glPixelTransferf(3353, 0.499F);
		OpenGL.glPixelTransferf(3354, 0.5F);
		OpenGL.glPixelTransferf(3355, 0.499F);
		maskTexture = SpriteFactory.createSprite(texture.originalWidth, graphics, 107, x, y, texture.originalHeight);
		this.blendMode = blendMode;
		// Pixel-transfer state is global, so scale 1 and bias 0 are restored; otherwise every
		// later pixel transfer would be altered as well.
		OpenGL.glPixelTransferf(3348, 1.0F);
		OpenGL.glPixelTransferf(3349, 0.0F);
		OpenGL.glPixelTransferf(3352, 1.0F);
		OpenGL.glPixelTransferf(3353, 0.0F);
		OpenGL.glPixelTransferf(3354, 1.0F);
		OpenGL.glPixelTransferf(3355, 0.0F);
	}

	@Override
	final void readPixels(int[] bounds) {
		bounds[1] = offsetY;
		boundsCount++;
		bounds[3] = offsetBottom;
		bounds[0] = offsetX;
		bounds[2] = offsetRight;
	}

	@Override
	final void drawRect(int x, int y, int right, int bottom) {
		offsetRight = right;
		offsetX = x;
		offsetBottom = bottom;
		offsetY = y;
		setOffsetsCount++;
		hasOffsets = offsetX != 0 || offsetY != 0 || offsetRight != 0 || offsetBottom != 0;
	}

	/**
	 * Forwards to texture.submitPixelsSub; fillGradient passes offset 0 and a stride equal to the
	 * width, which is a tightly packed block.
	 */
	private final void submitPixels(int x, int y, int w, int h, int[] pixels, int offset, int stride) {
		submitPixelsCount++;
		texture.submitPixelsSub(w, x, y, stride, true, 122, h, offset, pixels);
	}

	/**
	 * Sets up two texture units for masked drawing: unit 1 gets the sprite with a combine chosen
	 * from envMode, and unit 0 gets maskTexture with a constant colour picked by blendMode. It
	 * ends with unit 0 active, which callers rely on because their glTexCoord2f goes to the mask.
	 * Pair each call with resetState.
	 */
	private final void setupBlend(int envMode, boolean flag) {
		graphics.setActiveUnit(1, -113);
		setupBlendCount++;
		graphics.bindTexture((byte) 101, texture);
		graphics.setCombineRgb(graphics.computeCombine(envMode, -124), 7681, 115);
		graphics.setTexEnvi(17104, 34167, 1, 768);
		graphics.setTexEnvf(770, 13112, 0, 34168);
		graphics.setActiveUnit(0, 112);
		graphics.bindTexture((byte) 90, maskTexture);
		graphics.setCombineRgb(34479, 7681, 126);
		graphics.setTexEnvi(17104, 34166, 1, 768);
		// blendMode values outside 0 to 3 leave the previous constant colour in place.
		if (blendMode == 0) {
			graphics.setTexEnvColor(21315, 0.5F, 0.5F, 0.0F, 1.0F);
		} else if (blendMode == 1) {
			graphics.setTexEnvColor(21315, 0.5F, 1.0F, 0.0F, 0.5F);
		} else if (blendMode == 2) {
			graphics.setTexEnvColor(21315, 1.0F, 0.5F, 0.0F, 0.5F);
		} else if (blendMode == 3) {
			graphics.setTexEnvColor(21315, 128.5F, 128.5F, 0.0F, 128.5F);
		}

		if (!flag) {
			fillRectFull(-31, -52, -67, 79, -2);
		}
	}

	@Override
	final int getClipLeft() {
		textureWidthCount++;
		return texture.originalWidth;
	}

	@Override
	final int getClipTop() {
		sourceHeightCount++;
		return texture.originalHeight;
	}

	@Override
	final void drawSprite(int x, int y, PixelTarget target, int srcX, int srcY) {
		maskedDrawCount++;
		// target must be a PixelTargetImpl, or the cast throws ClassCastException.
		PixelTargetImpl targetImpl = (PixelTargetImpl) target;
		ScaledGlTexture sourceTexture = targetImpl.texture;
		texture.setFiltering(-15578, false);
		graphics.resetTextureState(-8556);
		graphics.bindTexture((byte) 127, texture);
		graphics.setTextureEnv(25456, 1);
		graphics.setActiveUnit(1, -124);
		graphics.bindTexture((byte) 97, sourceTexture);
		graphics.setCombineRgb(7681, 8448, 109);
		graphics.setTexEnvi(17104, 34168, 0, 768);
		graphics.setBlendState(1, (byte) 37);
		y += offsetY;
		x += offsetX;
		int right = x + texture.originalWidth;
		int bottom = y + texture.originalHeight;
		// Per-pixel steps in the target texture: u grows from srcX, and v falls from maxV.
		// Example: maxU 1, originalWidth 200, x 30, srcX 10 gives leftU 0.1.
		float unitU = sourceTexture.maxU / sourceTexture.originalWidth;
		float unitV = sourceTexture.maxV / sourceTexture.originalHeight;
		float leftU = unitU * (x + -srcX);
		float rightU = (-srcX + right) * unitU;
		float topV = sourceTexture.maxV - unitV * (-srcY + y);
		float bottomV = sourceTexture.maxV - (bottom + -srcY) * unitV;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, leftU, topV);
		OpenGL.glVertex2i(x, y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, leftU, bottomV);
		OpenGL.glVertex2i(x, texture.originalHeight + y);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, rightU, bottomV);
		OpenGL.glVertex2i(x + texture.originalWidth, texture.originalHeight + y);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, rightU, topV);
		OpenGL.glVertex2i(x - -texture.originalWidth, y);
		OpenGL.glEnd();
		// Restore unit 1's environment, unbind it and reactivate unit 0, so the next draw starts
		// from single-texture state.
		graphics.setTexEnvi(17104, 5890, 0, 768);
		graphics.setTextureEnv(25456, 0);
		graphics.bindTexture((byte) 80, (GlTextureBase) null);
		graphics.setActiveUnit(0, -80);

	}

	@Override
	final void drawRotatedQuadEx(float x0, float y0, float x1, float y1, float x2, float y2, int envMode, int color, int blend, int flags) {
		warpedDrawCount++;
		if (hasOffsets) {
			// t1,t2 is the step per unit along the top edge and t3,t4 along the left edge, and
			// each corner moves inward by the padding. Example: an axis-aligned 100×50 box with
			// getWidth() 100, getHeight() 50, offsetX 10, offsetRight 5, offsetY 4, offsetBottom 6
			// gives corners (10,4), (95,4), (10,44) and fourth corner (95,44).
			float w = getWidth();
			float h = getHeight();
			float t1 = (-x0 + x1) / w;
			float t2 = (-y0 + y1) / w;
			float t3 = (-x0 + x2) / h;
			float t4 = (-y0 + y2) / h;
			float t5 = t3 * offsetY;
			float t6 = offsetY * t4;
			float t7 = offsetX * t1;
			float t8 = t2 * offsetX;
			float t9 = offsetRight * -t1;
			float t10 = -t2 * offsetRight;
			float t11 = -t3 * offsetBottom;
			y0 = y0 + t8 + t6;
			y1 = t6 + (t10 + y1);
			x1 = x1 + t9 + t5;
			x0 = t5 + (x0 + t7);
			x2 = t11 + (t7 + x2);
			float t12 = -t4 * offsetBottom;
			y2 = t8 + y2 + t12;
		}
		// Fourth corner = x1 + x2 − x0, which completes the parallelogram.
		float xr = x1 - x0 + x2;
		float yr = y2 - y0 + y1;
		texture.setFiltering(-15578, (flags & 1) != 0);
		graphics.resetTextureState(-8556);
		graphics.bindTexture((byte) 72, texture);
		graphics.setBlendState(blend, (byte) 51);
		graphics.setTextureEnv(25456, envMode);
		OpenGL.glColor4ub((byte) (color >> 1801118864), (byte) (color >> 941481192), (byte) color, (byte) (color >> 977109144));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(xr, yr);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
	}

	/**
	 * Returns the bytes a Base64 string decodes to; the array is sized from the string before
	 * Base64Codec fills it.
	 */
	final static byte[] decodeBase64(String string, int guard) {
		decodeBase64Count++;
		// Any guard other than -24686 first clears the shared statics.
		if (guard != -24686) {
			clearStatics(-77);
		}

		int length = string.length();
		// ~length == -1 means an empty string, which yields an empty array.
		if (~length == -1) {
			return new byte[0];
		}

		// Round the length up to a multiple of 4; each group of 4 characters is 3 bytes.
		int padded = (length + 3) & ~3;
		int size = 3 * (padded / 4);

		// Padding characters at the end shorten the decoded output
		if (padded - 2 < length && NewsFetcher.lookupCharCode(string.charAt(padded - 2), 0) != -1) {
			if (length <= padded - 1 || NewsFetcher.lookupCharCode(string.charAt(padded - 1), 0) == -1) {
				size--;
			}
		} else {
			size -= 2;
		}

		byte[] bytes = new byte[size];
		Base64Codec.decode(string, bytes, 0, (byte) 126);
		return bytes;
	}

	/**
	 * Replaces the mob's stored animation keys with newKeys when they are new or outrank the
	 * stored ones, and restarts or rewinds the current animation when the same keys arrive again.
	 */
	final static void updateKeys(Mob keys, int[] newKeys, int version, int seed) {
		try {
			decodeKeysCount++;
			if (keys.lastAnimFrames != null) {
				boolean same = true;
				// ~index > ~length means index < length; newKeys must be at least as long as the
				// stored array.
				for (int index = 0; ~index > ~keys.lastAnimFrames.length; index++) {
					if (keys.lastAnimFrames[index] != newKeys[index]) {
						same = false;
						break;
					}
				}
				// ~currentAnimation != 0 means currentAnimation is not -1.
				if (same && ~keys.currentAnimation != 0) {
					ErrorWrapper entry = AngleMath.animationLoader.getDefinition(keys.currentAnimation, 0);
					int state = entry.replaceMode;
					// ~state == -2 means replaceMode 1: restart from the first frame with version
					// as the delay. ~state == -3 (mode 2) only clears frameCount.
					if (~state == -2) {
						keys.primaryFrame = 0;
						keys.animStep = 1;
						keys.frameCount = 0;
						keys.frameIndex = 0;
						keys.animationDelay = version;
						if (!keys.hidden) {
							AnimationUtils.startSequence(keys, entry, -29701, keys.primaryFrame);
						}
					}
					if (~state == -3) {
						keys.frameCount = 0;
					}
				}
			}
			// Only evaluated for its possible division by zero
			int unused = -49 % ((seed - 40) / 44);
			boolean allNegative = true;
			int index = 0;
			// Walk every slot. Once one slot takes over, lastAnimFrames is newKeys itself, so
			// later slots compare equal priorities and pass.
			while (true) {
				if (newKeys.length <= index) {
					// If every new key is -1, the keys are stored regardless of priority.
					if (!allNegative) {
						return;
					}
					keys.lastAnimFrames = newKeys;
					keys.lastPathLength = keys.pathLength;
					keys.animationDelay = version;
					return;
				}
				if (newKeys[index] != -1) {
					allNegative = false;
				}
				// A slot is taken over when there are no stored keys, the stored key is -1, or the
				// new key's priority is at least the stored one's.
				if (keys.lastAnimFrames == null || ~keys.lastAnimFrames[index] == 0 || ~AngleMath.animationLoader.getDefinition(newKeys[index], 0).priority <= ~AngleMath.animationLoader.getDefinition(keys.lastAnimFrames[index], 0).priority) {
					keys.lastAnimFrames = newKeys;
					keys.animationDelay = version;
					keys.lastPathLength = keys.pathLength;
				}
				index++;
			}
		} catch (RuntimeException e) {
			// Any runtime failure, such as an index past the end of a shorter array, is rethrown
			// wrapped with the arguments, with arrays shown as {...} or null.
			throw ErrorWrapper.wrap(e, "aea.I(" + (keys != null ? "{...}" : "null") + ',' + (newKeys != null ? "{...}" : "null") + ',' + version + ',' + seed + ')');
		}
	}

	@Override
	final void drawTexturedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int flags, PixelTarget target, int srcX, int srcY) {
		maskedWarpedCount++;
		PixelTargetImpl targetImpl = (PixelTargetImpl) target;
		ScaledGlTexture sourceTexture = targetImpl.texture;
		if (hasOffsets) {
			float w = getWidth();
			float h = getHeight();
			float t1 = (x1 - x0) / w;
			float t2 = (-y0 + y1) / w;
			float t3 = (x2 - x0) / h;
			float t4 = (-y0 + y2) / h;
			float t5 = offsetY * t3;
			float t6 = offsetY * t4;
			float t7 = offsetX * t1;
			float t8 = t2 * offsetX;
			float t9 = offsetRight * -t1;
			float t10 = -t2 * offsetRight;
			float t11 = -t3 * offsetBottom;
			x2 = t11 + (x2 + t7);
			y0 = t8 + y0 + t6;
			float t12 = -t4 * offsetBottom;
			x1 = x1 + t9 + t5;
			x0 = t5 + (t7 + x0);
			y1 = t6 + (t10 + y1);
			y2 = t12 + (y2 + t8);
		}
		float xr = x2 + (x1 - x0);
		texture.setFiltering(-15578, (flags & 1) != 0);
		float yr = -y0 + y2 + y1;
		graphics.resetTextureState(-8556);
		graphics.bindTexture((byte) 77, texture);
		graphics.setTextureEnv(25456, 1);
		graphics.setActiveUnit(1, 6);
		graphics.bindTexture((byte) 122, sourceTexture);
		graphics.setCombineRgb(7681, 8448, 103);
		graphics.setTexEnvi(17104, 34168, 0, 768);
		graphics.setBlendState(1, (byte) 55);
		// sx and sy convert screen pixels to target texture units; v is flipped from maxV as in
		// drawSprite.
		float sx = sourceTexture.maxU / sourceTexture.originalWidth;
		float sy = sourceTexture.maxV / sourceTexture.originalHeight;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, (-srcX + x0) * sx, sourceTexture.maxV - (y0 - srcY) * sy);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, sx * (x2 - srcX), sourceTexture.maxV - sy * (-srcY + y2));
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, sx * (-srcX + xr), sourceTexture.maxV - (yr - srcY) * sy);
		OpenGL.glVertex2f(xr, yr);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, (-srcX + x1) * sx, sourceTexture.maxV - sy * (-srcY + y1));
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
		graphics.setTexEnvi(17104, 5890, 0, 768);
		graphics.setTextureEnv(25456, 0);
		graphics.bindTexture((byte) 84, (GlTextureBase) null);
		graphics.setActiveUnit(0, -77);
	}

	/**
	 * Nulls the connection state and the shared cache; a non-zero guard first runs
	 * decodeFromStream with a null stream.
	 */
	public static void clearStatics(int guard) {
		connectionState = null;

		if (guard != 0)
			decodeFromStream(-78, null);

		cache = null;
	}

	@Override
	final void fillRectFull(int x, int y, int envMode, int color, int blend) {
		coloredDrawCount++;
		texture.setFiltering(-15578, false);
		graphics.resetTextureState(-8556);
		graphics.setBlendState(blend, (byte) 63);
		OpenGL.glColor4ub((byte) (color >> -1508950000), (byte) (color >> 1245577128), (byte) color, (byte) (color >> 508513400));
		x += offsetX;
		y += offsetY;
		if (maskTexture == null) {
			graphics.bindTexture((byte) 106, texture);
			graphics.setTextureEnv(25456, envMode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, texture.originalHeight + y);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.originalWidth, texture.originalHeight + y);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(texture.originalWidth + x, y);
			OpenGL.glEnd();
		} else {
			setupBlend(envMode, true);
			// Unlike drawTexturedRect, the mask is sampled here with filtering off.
			maskTexture.setFiltering(-15578, false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, texture.originalHeight + y);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(texture.originalWidth + x, texture.originalHeight + y);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x - -texture.originalWidth, y);
			OpenGL.glEnd();
			resetState((byte) -87);
		}
	}

	/**
	 * Reads a spawn definition, then one more value via readMedium, and builds a SpawnInstance
	 * from both; the reads must stay in this order to match the stream.
	 */
	static final SpawnInstance decodeFromStream(int guard, Streams stream) {
		streamDecodeCount++;
		SpawnDefinition definition = InterfaceLoader.readSpawn(stream, 82);
		// A guard above -92 also clears the shared cache.
		if (guard > -92)
			cache = null;
		int extra = stream.readMedium((byte) 111);
		return new SpawnInstance(definition.id, definition.location, definition.appearance, definition.sizeX, definition.sizeY, extra);
	}

	/**
	 * Undoes setupBlend: unbinds unit 1, resets its combine and returns to unit 0. Callers pass
	 * -87, so the third setCombineRgb argument is 100.
	 */
	private final void resetState(byte guard) {
		graphics.setActiveUnit(1, -73);
		resetStateCount++;
		graphics.bindTexture((byte) 94, (GlTextureBase) null);
		graphics.setCombineRgb(8448, 8448, guard + 187);
		graphics.setTexEnvi(17104, 34168, 1, 768);
		graphics.setTexEnvf(770, 13112, 0, 5890);
		graphics.setActiveUnit(0, guard);
		graphics.setTexEnvi(17104, 34168, 1, 768);
		if (guard != -87) {
			offsetRight = -92;
		}
	}

	/**
	 * Creates an empty width×height texture, in format 6408 (GL_RGBA) with alpha or 6407 (GL_RGB)
	 * without.
	 */
	GlCacheEntry(GlGraphics graphics, int width, int height, boolean hasAlpha) {
		// All padding starts at zero, so hasOffsets stays false until drawRect sets some.
		hasOffsets = false;
		offsetRight = 0;
		blendMode = 0;
		offsetY = 0;
		offsetX = 0;
		this.graphics = graphics;
		texture = GlTextureFactory.create(height, hasAlpha ? 6408 : 6407, width, graphics, (byte) -104);
	}

	/**
	 * Creates the texture through SpriteFactory from the area at (x, y), the same factory
	 * plotPixel uses for the mask.
	 */
	GlCacheEntry(GlGraphics graphics, int x, int y, int width, int height) {
		hasOffsets = false;
		offsetRight = 0;
		blendMode = 0;
		offsetY = 0;
		offsetX = 0;
		this.graphics = graphics;
		texture = SpriteFactory.createSprite(width, graphics, 61, x, y, height);
	}

	/**
	 * Creates the texture from a pixel array read from offset with the given row stride; failures
	 * are rethrown wrapped with the arguments.
	 */
	GlCacheEntry(GlGraphics graphics, int width, int height, int[] pixels, int offset, int stride) {
		hasOffsets = false;
		offsetRight = 0;
		blendMode = 0;
		offsetY = 0;
		offsetX = 0;
		try {
			this.graphics = graphics;
			texture = ViewOffset.createTexture(false, graphics, stride, 3553, height, pixels, width, offset);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "aea.<init>(" + (graphics != null ? "{...}" : "null") + ',' + width + ',' + height + ',' + (pixels != null ? "{...}" : "null") + ',' + offset + ',' + stride + ')');
		}
	}

}
