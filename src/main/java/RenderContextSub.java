/**
 * Whether the scene is built with shadows: shadow detail 2, set by RegionLoader before each build
 * and read by the map builders (TerrainBuilder, ProfiledTerrainBuilder.addSceneObject).
 */
final class RenderContextSub {
	/**
	 * False by default, and RegionLoader sets it before each build reads it.
	 */
	static boolean shadowsEnabled;
}
