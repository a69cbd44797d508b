/**
 * The content type of the component that holds the game view: the toolkit's viewport effects are
 * begun and ended around its children (TextureSprite.drawWidgetTree). Its value is not known from
 * the code, so it is 0, which no special component has.
 */
final class ViewportContent {
	static int type;
}
