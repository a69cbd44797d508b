/**
 * The mask of the GL toolkit: its shape held in a texture, alpha where the mask lets a sprite
 * through, which GlCacheEntry.drawSprite and drawTexturedQuad sample on the second texture unit.
 */
final class PixelTargetImpl extends PixelTarget {
	/**
	 * The texture the GL draws sample, so replacing it changes the mask's shape.
	 */
	ScaledGlTexture texture;
}
