/**
 * The right edge of the frame drawn round the right-click menu: the left edge's image mirrored
 * (SizedGlTexture.drawFrame).
 */
final class EdgeSprites {
	/**
	 * A mirror of the left edge's image, so a change to that image needs this one made again.
	 */
	static CacheEntry rightEdgeSprite;
}
