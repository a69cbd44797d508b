/**
 * The bottom left corner of the frame drawn round the right-click menu: the sprite of group
 * TaskSlot.unusedCounter (SizedGlTexture.drawFrame).
 */
final class RegionBase {
	/**
	 * Starts null, as a static field does, until the loaded sprite is assigned.
	 */
	static CacheEntry bottomLeftCornerSprite;
}
