/**
 * Stands in for the sprite a stand-in toolkit makes (StandInToolkit.loadEntry and the other
 * sprite makers, StandInGlToolkit.createVertexBuffer): its pixels (0xRRGGBB, 0 transparent) inside
 * its margins. Plain, scaled, tiled and rotated draws hand the pixels to the toolkit's blit, which
 * draws them into its frame; masks are left out. fillGradient is the copy from the toolkit's
 * screen (CacheEntry.copyFromScreen) that the minimap's picture is made with.
 */
final class StandInSprite extends CacheEntry {
	private final RenderContext toolkit;
	private final int[] pixels;
	private final int width;
	private final int height;
	private int offsetX;
	private int offsetY;
	private int fullWidth;
	private int fullHeight;

	StandInSprite(RenderContext toolkit, int width, int height, int[] pixels) {
		this.toolkit = toolkit;
		this.width = width;
		this.height = height;
		this.pixels = pixels != null ? pixels : new int[width * height];
		fullWidth = width;
		fullHeight = height;
	}

	/** The sprite's palette indices turned to colours; index 0 stays transparent. */
	static final StandInSprite fromFileIndex(StandInToolkit toolkit, FileIndex sprite) {
		int[] pixels = new int[sprite.width * sprite.height];
		for (int i = 0; i < pixels.length; i++) {
			int index = sprite.pixels[i] & 0xff;
			if (index != 0) {
				int colour = sprite.palette[index];
				pixels[i] = colour == 0 ? 1 : colour;
			}
		}
		StandInSprite result = new StandInSprite(toolkit, sprite.width, sprite.height, pixels);
		result.offsetX = sprite.leftPadding;
		result.offsetY = sprite.topPadding;
		result.fullWidth = sprite.leftPadding + sprite.width + sprite.rightPadding;
		result.fullHeight = sprite.topPadding + sprite.height + sprite.bottomPadding;
		return result;
	}

	@Override
	void readPixels(int[] out) {
		System.arraycopy(pixels, 0, out, 0, Math.min(out.length, pixels.length));
	}

	@Override int getClipLeft() { return offsetX; }
	@Override int getClipTop() { return offsetY; }
	@Override int getSurfaceWidth() { return fullWidth; }
	@Override int getSurfaceHeight() { return fullHeight; }

	@Override
	void plotPixel(int x, int y, int colour) {
		if (x >= 0 && x < width && y >= 0 && y < height)
			pixels[y * width + x] = colour;
	}

	/** Copies the width by height box at (srcX, srcY) of the toolkit's screen to (x, y). */
	@Override
	void fillGradient(int x, int y, int width, int height, int srcX, int srcY) {
		int[] screen = toolkit == null ? null : toolkit.readPixels(srcX, srcY, width, height);
		for (int row = 0; screen != null && row < height; row++)
			for (int column = 0; column < width; column++)
				plotPixel(x + column, y + row, screen[row * width + column] & 0xffffff);
	}
	@Override void drawRect(int x, int y, int width, int height) {}

	/**
	 * Draws the sprite, its margins included, onto the parallelogram whose top left, top right and
	 * bottom left corners are (x1, y1), (x2, y2) and (x3, y3).
	 */
	@Override
	void drawRotatedQuadEx(float x1, float y1, float x2, float y2, float x3, float y3, int colour, int mode, int alpha, int repeat) {
		float ux = x2 - x1, uy = y2 - y1, vx = x3 - x1, vy = y3 - y1;
		float determinant = ux * vy - uy * vx;
		if (determinant == 0 || toolkit == null)
			return;
		int[] clip = new int[4];
		toolkit.getClipBounds(clip);
		int left = Math.max(clip[0], (int) Math.floor(Math.min(Math.min(x1, x2), Math.min(x3, x2 + vx))));
		int top = Math.max(clip[1], (int) Math.floor(Math.min(Math.min(y1, y2), Math.min(y3, y2 + vy))));
		int drawWidth = Math.min(clip[2], (int) Math.ceil(Math.max(Math.max(x1, x2), Math.max(x3, x2 + vx)))) - left;
		int drawHeight = Math.min(clip[3], (int) Math.ceil(Math.max(Math.max(y1, y2), Math.max(y3, y2 + vy)))) - top;
		if (drawWidth <= 0 || drawHeight <= 0)
			return;
		int[] turned = new int[drawWidth * drawHeight];
		for (int row = 0; row < drawHeight; row++) {
			for (int column = 0; column < drawWidth; column++) {
				float dx = left + column + 0.5F - x1, dy = top + row + 0.5F - y1;
				int sourceX = (int) Math.floor((dx * vy - dy * vx) / determinant * fullWidth) - offsetX;
				int sourceY = (int) Math.floor((ux * dy - uy * dx) / determinant * fullHeight) - offsetY;
				if (sourceX >= 0 && sourceX < width && sourceY >= 0 && sourceY < height)
					turned[row * drawWidth + column] = pixels[sourceY * width + sourceX];
			}
		}
		StandInToolkit.blit(toolkit, turned, drawWidth, drawHeight, left, top);
	}

	/** Draws the sprite onto the parallelogram as drawRotatedQuadEx does; the stand-in leaves the mask out. */
	@Override
	void drawTexturedQuad(float x1, float y1, float x2, float y2, float x3, float y3, int repeat, PixelTarget target, int targetX, int targetY) {
		drawRotatedQuadEx(x1, y1, x2, y2, x3, y3, 1, 0, 1, repeat);
	}

	/** Draws the sprite at (x, y), its margins included. */
	@Override
	void fillRectFull(int x, int y, int colour, int mode, int alpha) {
		StandInToolkit.blit(toolkit, pixels, width, height, x + offsetX, y + offsetY);
	}

	/** Draws the sprite at (x, y) through the mask; the stand-in leaves the mask out. */
	@Override
	void drawSprite(int x, int y, PixelTarget target, int targetX, int targetY) {
		fillRectFull(x, y, 1, 0, 1);
	}

	/** Draws the sprite stretched to drawWidth by drawHeight at (x, y). */
	@Override
	void drawTexturedRect(int x, int y, int drawWidth, int drawHeight, int colour, int mode, int alpha, int repeat) {
		if (drawWidth <= 0 || drawHeight <= 0 || width == 0 || height == 0)
			return;
		int[] scaled = new int[drawWidth * drawHeight];
		for (int row = 0; row < drawHeight; row++)
			for (int column = 0; column < drawWidth; column++)
				scaled[row * drawWidth + column] = pixels[row * height / drawHeight * width + column * width / drawWidth];
		StandInToolkit.blit(toolkit, scaled, drawWidth, drawHeight, x, y);
	}

	/** Repeats the sprite over drawWidth by drawHeight at (x, y). */
	@Override
	void drawRectTinted(int x, int y, int drawWidth, int drawHeight, int colour, int mode, int alpha) {
		if (drawWidth <= 0 || drawHeight <= 0 || width == 0 || height == 0)
			return;
		int[] tiled = new int[drawWidth * drawHeight];
		for (int row = 0; row < drawHeight; row++)
			for (int column = 0; column < drawWidth; column++)
				tiled[row * drawWidth + column] = pixels[row % height * width + column % width];
		StandInToolkit.blit(toolkit, tiled, drawWidth, drawHeight, x, y);
	}
}
