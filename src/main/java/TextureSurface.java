/**
 * A texture of a hardware toolkit (HardwareToolkit.createTexture). Its size may be rounded up to
 * what the device allows, so texture coordinates are worked out from pixel sizes here.
 */
abstract class TextureSurface {

	/** Sets the filter (LocationSpawn.smoothFilter or NearestFilter.sharpFilter) for the next draw. */
	abstract void onEvent(byte guard, TextureStageConstant filter);

	/** Writes width by height ARGB pixels, read from offset scanline apart, at (x, y). Callers pass 84. */
	abstract void writePixels(int offset, int y, int width, int x, int scanline, int[] pixels, int guard, int height);

	/** Reads width by height pixels at (x, y) into pixels from offset. Callers pass -14191. */
	abstract void readPixels(int offset, int[] pixels, int x, int y, int guard, int height, int width);

	/** The U texture coordinate of a pixel distance along the width. */
	abstract float toTexU(float pixels, boolean guard);

	/** The V texture coordinate of a pixel distance along the height. Callers pass 20490. */
	abstract float toTexV(int guard, float pixels);

	/** Sets whether the texture repeats on each axis and is filtered. */
	abstract void setFlags(boolean repeatU, boolean repeatV, boolean filtered);

	/** The width the device gave the texture. */
	abstract int getTextureWidth(boolean guard);

	/** The height the device gave the texture. Callers pass -7840. */
	abstract int getTextureHeight(int guard);

	/** Whether the device can repeat the texture (its size suits the device). Callers pass 15501. */
	abstract boolean canRepeat(int guard);
}
