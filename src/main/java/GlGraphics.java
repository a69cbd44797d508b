/**
 * The OpenGL toolkit as its sprites draw with it (GlCacheEntry): the texture environment of the
 * fixed-function texture units, the blending, and reading pixels back from the frame. The concrete
 * OpenGL toolkit extends it and makes the device calls.
 */
abstract class GlGraphics extends GlRenderContext {
	/** Whether readRegion can read pixels back from the frame, rather than copying into a texture. */
	boolean hasPixelReadback;

	/**
	 * Only passes the definitions on.
	 */
	GlGraphics(OverlayDefinitions definitions) {
		super(definitions);
	}

	/**
	 * The ARGB pixels of the width by height region of the frame at (x, y), or null when none can
	 * be read.
	 */
	abstract int[] readRegion(int x, int y, int width, int height);

	/** Puts the texture units back to plain texturing before a sprite sets its own. Callers pass -8556. */
	abstract void resetTextureState(int guard);

	/** The blending of the next draws: 0 none, 1 alpha blending, 2 additive. */
	abstract void setBlendState(int mode, byte guard);

	/**
	 * How the active unit joins its texture with the colour: 0 replaces, 1 modulates, 2 adds.
	 * Callers pass 25456.
	 */
	abstract void setTextureEnv(int guard, int mode);

	/** Makes unit the active texture unit (setActiveTextureUnit). */
	final void setActiveUnit(int unit, int guard) {
		// Forwards with the unit first, the order the GL toolkit takes.
		setActiveTextureUnit(unit, guard);
	}

	/**
	 * The GL combine functions of the active unit for colour and alpha, e.g. 8448 (GL_MODULATE) or
	 * 7681 (GL_REPLACE).
	 */
	abstract void setCombineRgb(int rgbFunction, int alphaFunction, int guard);

	/** The combine function that does what setTextureEnv's mode does. */
	abstract int computeCombine(int mode, int guard);

	/**
	 * Colour argument index of the active unit: its source (e.g. 5890, GL_TEXTURE) and operand
	 * (e.g. 768, GL_SRC_COLOR). Callers pass 17104.
	 */
	abstract void setTexEnvi(int guard, int source, int index, int operand);

	/**
	 * Alpha argument index of the active unit: its operand (e.g. 770, GL_SRC_ALPHA) and source.
	 * Callers pass 13112.
	 */
	abstract void setTexEnvf(int operand, int guard, int index, int source);

	/** The constant colour of the active unit. Callers pass 21315. */
	abstract void setTexEnvColor(int guard, float red, float green, float blue, float alpha);
}
