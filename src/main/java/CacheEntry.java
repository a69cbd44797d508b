/**
 * Drawing surface whose rotated draws reduce to three corner points. The fourth corner follows
 * from the other three.
 */
abstract class CacheEntry implements Marker {

	final void fillRectAt(int x, int y) {
		fillRectFull(x, y, 1, 0, 1);
	}

	private final void drawRotatedRect(float x, float y, float anchorX, float anchorY, int scale, int angle, int color, int mode, int alpha) {
		// A scale of 0 draws nothing. 4096 is natural size, since every offset is multiplied by
		// scale/4096.
		if (scale != 0) {
			// 65536 angle units per full turn
			double radians = (angle & 65535) * 9.587379924285257E-5;
			float sin = (float)Math.sin(radians) * scale;
			float cos = (float)Math.cos(radians) * scale;
			// Corners are top-left, top-right and bottom-left, each relative to the anchor, which
			// is placed at (x, y). At angle 0, scale 4096, a 100x50 surface with anchor (50,25)
			// gives (x-50, y-25), (x+50, y-25) and (x-50, y+25).
			float x1 = (-anchorX * cos + -anchorY * sin) / 4096.0F + x;
			float y1 = (anchorX * sin + -anchorY * cos) / 4096.0F + y;
			float x2 = ((getSurfaceWidth() - anchorX) * cos + -anchorY * sin) / 4096.0F + x;
			float y2 = (-(getSurfaceWidth() - anchorX) * sin + -anchorY * cos) / 4096.0F + y;
			float x3 = (-anchorX * cos + (getSurfaceHeight() - anchorY) * sin) / 4096.0F + x;
			float y3 = (anchorX * sin + (getSurfaceHeight() - anchorY) * cos) / 4096.0F + y;
			drawRotatedQuad(x1, y1, x2, y2, x3, y3, color, mode, alpha);
		}
	}

	final void drawRotatedAboutCenter(float x, float y, int scale, int angle, int color, int mode, int alpha) {
		// Anchoring at the surface centre rotates it in place. An angle of 16384 is a quarter
		// turn.
		drawRotatedRect(x, y, getSurfaceWidth() / 2.0F, getSurfaceHeight() / 2.0F, scale, angle, color, mode, alpha);
	}

	abstract void readPixels(int[] pixels);

	abstract int getClipLeft();

	abstract void plotPixel(int x, int y, int color);

	final void fillRect(int x, int y, int width, int height) {
		drawTexturedRect(x, y, width, height, 1, 0, 1, 1);
	}

	abstract void fillGradient(int x, int y, int width, int height, int startColor, int endColor);

	abstract void drawRect(int x, int y, int width, int height);

	abstract void drawTexturedRect(int x, int y, int width, int height, int color, int mode, int alpha, int repeat);

	private final void drawRotatedQuad(float x1, float y1, float x2, float y2, float x3, float y3, int color, int mode, int alpha) {
		drawRotatedQuadEx(x1, y1, x2, y2, x3, y3, color, mode, alpha, 1);
	}

	final void drawRotatedCenteredAt(float x, float y, int scale, int angle) {
		drawRotatedRect(x, y, getSurfaceWidth() / 2.0F, getSurfaceHeight() / 2.0F, scale, angle, 1, 0, 1);
	}

	abstract void drawRotatedQuadEx(float x1, float y1, float x2, float y2, float x3, float y3, int color, int mode, int alpha, int repeat);

	public CacheEntry() {}

	abstract void drawTexturedQuad(float x1, float y1, float x2, float y2, float x3, float y3, int repeat, PixelTarget target, int targetX, int targetY);

	final void drawTexturedRotated(float x, float y, float anchorX, float anchorY, int scale, int angle, PixelTarget target, int targetX, int targetY) {
		if (scale != 0) {
			// Uses the same corner maths as drawRotatedRect but ends in a textured quad.
			double radians = (angle & 65535) * 9.587379924285257E-5;
			float sin = (float)Math.sin(radians) * scale;
			float cos = (float)Math.cos(radians) * scale;
			float x1 = (-anchorX * cos + -anchorY * sin) / 4096.0F + x;
			float y1 = (anchorX * sin + -anchorY * cos) / 4096.0F + y;
			float x2 = ((getSurfaceWidth() - anchorX) * cos + -anchorY * sin) / 4096.0F + x;
			float y2 = (-(getSurfaceWidth() - anchorX) * sin + -anchorY * cos) / 4096.0F + y;
			float x3 = (-anchorX * cos + (getSurfaceHeight() - anchorY) * sin) / 4096.0F + x;
			float y3 = (anchorX * sin + (getSurfaceHeight() - anchorY) * cos) / 4096.0F + y;
			drawTexturedQuadAt(x1, y1, x2, y2, x3, y3, target, targetX, targetY);
		}
	}

	abstract int getSurfaceWidth();

	abstract void drawSprite(int x, int y, PixelTarget target, int targetX, int targetY);

	final void drawTexturedCentered(float x, float y, int scale, int angle, PixelTarget target, int targetX, int targetY) {
		drawTexturedRotated(x, y, getSurfaceWidth() / 2.0F, getSurfaceHeight() / 2.0F, scale, angle, target, targetX, targetY);
	}

	abstract void fillRectFull(int x, int y, int color, int mode, int alpha);

	abstract int getSurfaceHeight();

	final void drawTexturedRectAlt(int x, int y, int width, int height, int color, int mode, int alpha) {
		drawTexturedRect(x, y, width, height, color, mode, alpha, 1);
	}

	abstract int getClipTop();

	abstract void drawRectTinted(int x, int y, int width, int height, int color, int mode, int alpha);

	private final void drawTexturedQuadAt(float x1, float y1, float x2, float y2, float x3, float y3, PixelTarget target, int targetX, int targetY) {
		drawTexturedQuad(x1, y1, x2, y2, x3, y3, 1, target, targetX, targetY);
	}

	/**
	 * Draws the image over the width by height box whose top left corner shows the image's point
	 * (srcX, srcY), the box's corner being at (x, y): the tiled frame's tiles
	 * (TextureSprite.drawVisibleTiles), which are drawn whole from (0, 0). Callers pass true for
	 * both flags.
	 */
	final void drawRegion(int srcX, int srcY, int width, int height, int x, int y, boolean flagA, boolean flagB) {
		fillRect(x - srcX, y - srcY, width, height);
	}

	final void drawRectOutline(int x, int y, int width, int height) {
		drawRectTinted(x, y, width, height, 1, 0, 1);
	}

	/** The width with the empty margins around the image (getSurfaceWidth). */
	final int getPaddedWidth() {
		return getSurfaceWidth();
	}

	/** The height with the empty margins around the image (getSurfaceHeight). */
	final int getPaddedHeight() {
		return getSurfaceHeight();
	}

	/** Draws the image with its top left corner at (x, y) (fillRectAt). */
	final void draw(int x, int y) {
		fillRectAt(x, y);
	}

	/** The width with the margins (getSurfaceWidth), as the menu frame tiles it. */
	final int getWidth() {
		return getSurfaceWidth();
	}

	/** The height with the margins (getSurfaceHeight). */
	final int getHeight() {
		return getSurfaceHeight();
	}

	/** Copies the width by height box at (srcX, srcY) of the toolkit's screen to (x, y) of the image (fillGradient). */
	final void copyFromScreen(int x, int y, int width, int height, int srcX, int srcY) {
		fillGradient(x, y, width, height, srcX, srcY);
	}
}
