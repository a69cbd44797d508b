/**
 * The mask of a hardware toolkit: its shape held in a texture, through which sprites are drawn
 * (TextureSprite.drawTexturedQuad and drawSprite).
 */
abstract class TextureTarget extends PixelTarget {
	/** The component a dragged component is kept inside. */
	static ObjectDefinition dragArea;

	/**
	 * The texture the mask's shape is held in; sprites sample it when drawn.
	 */
	TextureSurface surface;
}
