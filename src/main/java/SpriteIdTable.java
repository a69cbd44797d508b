/**
 * The group of the sprite archive holding the side of the menu frame (SizedGlTexture.drawFrame),
 * -1 until it is known; nothing in the program looks it up yet.
 */
final class SpriteIdTable {
	/**
	 * -1 marks the group as not known yet.
	 */
	static int frameSideSpriteId = -1;
}
