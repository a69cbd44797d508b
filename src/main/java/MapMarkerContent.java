/**
 * The content type of the component that draws map markers through its map sprite's shape
 * (TextureSprite, MapMarkerRenderer). Its value is not known from the code, so it is 0, which no
 * special component has.
 */
final class MapMarkerContent {
	static int type;
}
