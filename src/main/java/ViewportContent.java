/**
 * The content type of the component that holds the game view: the toolkit's viewport effects are
 * begun and ended around its children (TextureSprite.drawWidgetTree). Its value is not in the
 * code; this client numbers it after the minimap's and the compass's, 1339.
 */
final class ViewportContent {
	/**
	 * A component whose content type equals this gets the viewport effects around its children.
	 */
	static int type = 1339;
}
