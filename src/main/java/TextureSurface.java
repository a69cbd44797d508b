/**
 * A 2D texture of a hardware toolkit (HardwareToolkit.createTexture, RenderToolkit.createTexture):
 * the GL toolkit's GlTexture2D and the Direct3D toolkit's D3dTexture. Its size may be rounded up to
 * what the device allows, so texture coordinates are worked out from pixel sizes here. The filter
 * for the next draw (LocationSpawn.smoothFilter or NearestFilter.sharpFilter) is set through
 * onEvent.
 */
interface TextureSurface extends SessionListener, Texture {

	/** Writes width by height ARGB pixels, read from offset scanline apart, at (x, y). Callers pass 84. */
	void writePixels(int offset, int y, int width, int x, int scanline, int[] pixels, int guard, int height);

	/** Reads width by height pixels at (x, y) into pixels from offset. Callers pass -14191. */
	void readPixels(int offset, int[] pixels, int x, int y, int guard, int height, int width);

	/** The U texture coordinate of a pixel distance along the width. */
	float toTexU(float pixels, boolean guard);

	/** The V texture coordinate of a pixel distance along the height. Callers pass 20490. */
	float toTexV(int guard, float pixels);

	/** Sets whether the texture repeats (true) or clamps to its edge along x and along y. Callers pass true for apply. */
	void setFlags(boolean apply, boolean repeatX, boolean repeatY);

	/** The width the device gave the texture. */
	int getTextureWidth(boolean guard);

	/** The height the device gave the texture. Callers pass -7840. */
	int getTextureHeight(int guard);

	/** Whether the device can repeat the texture (its size suits the device). Callers pass 15501. */
	boolean canRepeat(int guard);

	/** Writes a region of 8-bit pixels of the given format, read from offset scanline apart. */
	void updateTextureBytes(int offset, int x, int scanline, int height, int y, byte[] pixels, PixelFormat format, int width, byte guard);

	/** updateTextureBytes under the name the ground shadow calls it by (LightnessSums). Callers pass 120. */
	default void upload(int x, int y, int width, int height, int offset, byte[] pixels, PixelFormat format, int scanline, byte guard) {
		// Only reorders the arguments into updateTextureBytes' order; if that order changes, this
		// mapping must change with it, or regions land at the wrong place or size.
		updateTextureBytes(offset, x, scanline, height, y, pixels, format, width, guard);
	}

	/** writePixels under the name the ground shadow calls it by (LightnessSums). */
	default void uploadInts(int x, int y, int width, int offset, int height, int[] pixels, int guard, int scanline) {
		// Passes 84 as writePixels' guard whatever guard the caller gave; the other arguments are
		// only reordered, so offset, scanline and height must match writePixels' meaning.
		writePixels(offset, y, width, x, scanline, pixels, 84, height);
	}

	/** setFlags under the name the ground shadow calls it by (LightnessSums). */
	default void configure(boolean apply, boolean repeatX, boolean repeatY) {
		// Same order as setFlags, so apply, repeatX and repeatY pass straight through; a caller
		// here gets exactly setFlags' repeat or clamp behaviour.
		setFlags(apply, repeatX, repeatY);
	}
}
