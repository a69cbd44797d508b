/**
 * The content type of the interface component the compass is drawn in (TextureSprite, which draws
 * it like the minimap, MinimapContent being OverlayColorLookupSegmented.seedValue). Its value is
 * not known from the code, so it is 0, which no special component has.
 */
final class CompassContent {
	static int type;
}
