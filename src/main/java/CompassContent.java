/**
 * The content type of the interface component the compass is drawn in (TextureSprite, which draws
 * it like the minimap, MinimapContent being OverlayColorLookupSegmented.seedValue, 1337). Its value
 * is not in the code; this client gives it the next, 1338 (MinimapFallback draws it).
 */
final class CompassContent {
	/**
	 * It has to differ from the minimap's 1337 so the two components draw differently.
	 */
	static int type = 1338;
}
