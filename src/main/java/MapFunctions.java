/**
 * The loader of map elements (map functions and world map areas, LocationDefinition), made at
 * startup (StartupLoader) and handed to the world map; the minimap reads it for the icons it
 * shows (SizedGlTexture.buildMinimapTexture).
 */
final class MapFunctions {
	/**
	 * Shared by the world map and the minimap; null until startup makes it.
	 */
	static SceneAttach definitions;
}
