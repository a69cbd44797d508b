/**
 * The bottom right corner of the frame drawn round the right-click menu: the bottom left corner's
 * image mirrored (SizedGlTexture.drawFrame).
 */
final class CornerSprites {
	/**
	 * Null until the mirrored image is made from the bottom left corner.
	 */
	static CacheEntry bottomRightCornerSprite;
}
