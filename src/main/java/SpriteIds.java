/**
 * The group of the sprite archive holding the bottom edge of the menu frame
 * (SizedGlTexture.drawFrame), -1 until it is known; nothing in the program looks it up yet.
 */
final class SpriteIds {
	/**
	 * -1 marks the group as not known yet.
	 */
	static int unusedCount = -1;
}
