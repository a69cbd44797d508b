/**
 * The content type of the component the compass is drawn in through its map sprite's shape
 * (TextureSprite.drawWidgetTree, CompassRenderer). Its value is not known from the code, so it is
 * 0, which no special component has.
 */
final class ContentRegistry {
	/**
	 * Stays 0 unless assigned; nothing in this class assigns it.
	 */
	static int mapSpriteType;
}
