/**
 * Stands in for a texture of a toolkit (what StandInToolkit.createTexture makes for its
 * TextureCache): the width by height ARGB pixels it was made from, which writes and reads change
 * and read, and whether it repeats along x and y; the device holds nothing and draws nothing.
 */
final class StandInTexture implements TextureSurface {
	final int width;
	final int height;
	final int[] pixels;
	boolean repeatX;
	boolean repeatY;

	StandInTexture(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels != null ? pixels : new int[width * height];
	}

	@Override
	public void writePixels(int offset, int y, int width, int x, int scanline, int[] pixels, int guard, int height) {
		for (int row = 0; row < height; row++)
			System.arraycopy(pixels, offset + row * scanline, this.pixels, (y + row) * this.width + x, width);
	}

	@Override
	public void readPixels(int offset, int[] pixels, int x, int y, int guard, int height, int width) {
		for (int row = 0; row < height; row++)
			System.arraycopy(this.pixels, (y + row) * this.width + x, pixels, offset + row * width, width);
	}

	@Override
	public float toTexU(float pixels, boolean guard) {
		return pixels / width;
	}

	@Override
	public float toTexV(int guard, float pixels) {
		return pixels / height;
	}

	@Override
	public void setFlags(boolean apply, boolean repeatX, boolean repeatY) {
		this.repeatX = repeatX;
		this.repeatY = repeatY;
	}

	@Override
	public int getTextureWidth(boolean guard) {
		return width;
	}

	@Override
	public int getTextureHeight(int guard) {
		return height;
	}

	@Override
	public boolean canRepeat(int guard) {
		return true;
	}

	@Override
	public void updateTextureBytes(int offset, int x, int scanline, int height, int y, byte[] pixels, PixelFormat format, int width, byte guard) {
	}

	@Override
	public void onEvent(byte mode, ClientSession session) {
	}

	@Override
	public void bind(byte guard) {
	}
}
