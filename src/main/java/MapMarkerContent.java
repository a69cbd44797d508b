/**
 * The content type of the component that draws map markers through its map sprite's shape
 * (TextureSprite, MapMarkerRenderer). Its value is not in the code; this client numbers it after
 * the information box's, 1341.
 */
final class MapMarkerContent {
	/**
	 * A component with this content type is drawn by MapMarkerRenderer.
	 */
	static int type = 1341;
}
