/**
 * The world map: the definitions it is drawn with, handed over at startup (applyDefinitions), and
 * how far it may scroll (minOffset across, maxOffset down; ClientIOException.clampScrollPosition).
 */
final class DisplayConfig {
	static int minOffset;
	static int maxOffset;
	static FileSystem archive;
	static OverlayLoader overlays;
	static UnderlayLoader underlays;
	static DefinitionStore2 locs;
	static SceneAttach mapScenes;
	static CacheManager mapFunctions;
	static ArchiveRegistry registry;

	/** Keeps the world map archive (23) and the definition loaders that drawing the map reads. */
	static final void applyDefinitions(FileSystem archive, OverlayLoader overlays, UnderlayLoader underlays,
			DefinitionStore2 locs, SceneAttach mapScenes, CacheManager mapFunctions, ArchiveRegistry registry) {
		DisplayConfig.archive = archive;
		DisplayConfig.overlays = overlays;
		DisplayConfig.underlays = underlays;
		DisplayConfig.locs = locs;
		DisplayConfig.mapScenes = mapScenes;
		DisplayConfig.mapFunctions = mapFunctions;
		DisplayConfig.registry = registry;
	}
}
