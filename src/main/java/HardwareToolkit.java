/**
 * A toolkit that draws through a device's fixed-function texturing (TextureSprite, TileOverlay):
 * each draw binds its textures, sets the combiner's sources and operations and the blend, loads
 * the vertex and texture matrices and submits a quad. The concrete toolkit maps every call to its
 * device.
 */
abstract class HardwareToolkit extends RenderContext {

	HardwareToolkit(OverlayDefinitions definitions) {
		super(definitions);
	}

	/** The matrix that places a unit quad on the screen for the next draw. */
	abstract RasterizerMatrix getVertexMatrix(byte guard);

	/** The matrix that maps the unit quad to texture coordinates on the active texture unit. */
	abstract RasterizerMatrix getTextureMatrix(int guard);

	/** Loads the matrix of the given mode (MatrixModes) for the active texture unit. */
	abstract void loadMatrix(byte guard, TextureStageConstant mode);

	/** Clears the texturing state of every unit before a draw sets its own. */
	abstract void resetTextureState(int guard);

	/** Puts the texturing state back as it was before resetTextureState. Callers pass 86. */
	abstract void restoreTextureState(byte guard);

	/** Binds the texture to the active unit; null unbinds it. Callers pass 0. */
	abstract void bindTexture(int guard, TextureSurface texture);

	abstract void setActiveTextureUnit(int guard, int unit);

	/** The blend with the frame: 0 none, 1 alpha blending, 2 additive. */
	abstract void setBlendMode(int guard, int mode);

	/** How the constant colour joins the texture: 0 replaces it, 1 modulates, 2 adds. */
	abstract void setColorMode(int guard, int mode);

	/** The constant (tint) colour, ARGB. Callers pass Integer.MAX_VALUE for guard. */
	abstract void setConstantColor(int color, int guard);

	/** The source (BlendSources, TextLookup.primaryColor, RenderTarget.previousSource) of argument operand of the colour combiner. */
	abstract void setColorOperand(int guard, int operand, TextureStageConstant source);

	/** The source of argument operand of the alpha combiner. Callers pass 18. */
	abstract void setAlphaOperand(byte guard, TextureStageConstant source, int operand);

	/** The operations (ClipMinY.replaceMode, ShaderParams.modulateMode) of the colour and alpha combiners. Callers pass 22228. */
	abstract void setCombineModes(int guard, TextureStageConstant colorMode, TextureStageConstant alphaMode);

	/** Starts a quad with the state set up; endQuad draws it. */
	abstract void submitQuad(boolean textured);

	abstract void endQuad(int guard);

	/** A texture of width by height pixels of the type and format, left empty. Callers pass -89. */
	abstract TextureSurface createTexture(BufferData type, int height, byte guard, int width, PixelFormat format);

	/** A texture filled with the ARGB pixels from offset, scanline apart. Callers pass -105. */
	abstract TextureSurface createTextureFromPixels(boolean mipmaps, int offset, int height, int width, int[] pixels, int guard, int scanline);
}
