/**
 * A cache of definitions that MinimapTileMarker.clearCaches empties, with Record.recordCache, when
 * the cache mode (RenderSettings.cacheMode) changes.
 */
final class DefinitionNode {
	/**
	 * Emptied with Record.recordCache, so both follow the same cache mode.
	 */
	static NodeCache definitionCache = new NodeCache(64);
}
