/**
 * The world map: the definitions it is drawn with, handed over at startup (applyDefinitions), and
 * how far it may scroll (minOffset across, maxOffset down; ClientIOException.clampScrollPosition).
 * The loaders that the map enlarges while it is open are put back to their usual cache sizes when
 * it is reset (AwtKeyboard.resetGlobals): the map elements (primaryHandler), the cache manager
 * (secondaryHandler) and the overlays (tertiaryHandler).
 */
final class DisplayConfig {
	static int minOffset;
	static int maxOffset;
	static FileSystem archive;
	static OverlayLoader tertiaryHandler;
	static UnderlayLoader underlays;
	static DefinitionStore2 locs;
	static SceneAttach primaryHandler;
	static CacheManager secondaryHandler;
	static ArchiveRegistry registry;

	/** Keeps the world map archive (23) and the definition loaders that drawing the map reads. */
	static final void applyDefinitions(FileSystem archive, OverlayLoader overlays, UnderlayLoader underlays,
			DefinitionStore2 locs, SceneAttach mapScenes, CacheManager mapFunctions, ArchiveRegistry registry) {
		DisplayConfig.archive = archive;
		DisplayConfig.tertiaryHandler = overlays;
		DisplayConfig.underlays = underlays;
		DisplayConfig.locs = locs;
		DisplayConfig.primaryHandler = mapScenes;
		DisplayConfig.secondaryHandler = mapFunctions;
		DisplayConfig.registry = registry;
	}
}
