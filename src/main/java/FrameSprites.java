/**
 * The left edge of the frame drawn round the right-click menu (SizedGlTexture.drawFrame): the
 * sprite of group SpriteIdTable.frameSideSpriteId, tiled down the left side.
 */
final class FrameSprites {
	/**
	 * Null until the sprite is loaded; check before drawing.
	 */
	static CacheEntry leftEdgeSprite;
}
