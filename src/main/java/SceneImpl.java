/**
 * The bottom edge of the frame drawn round the right-click menu (SizedGlTexture.drawFrame): the
 * sprite of group SpriteIds.unusedCount, tiled along the bottom. Made by the toolkit the first
 * time the frame is drawn.
 */
final class SceneImpl {
	/**
	 * Starts null; once made, later frames reuse the same sprite.
	 */
	static CacheEntry bottomEdgeSprite;
}
