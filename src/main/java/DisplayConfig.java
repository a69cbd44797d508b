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
	/**
	 * The size of the whole map (fine units) that LightnessSums.updateScreenScale fits to the
	 * screen, keeping its aspect; set with minOffset and maxOffset when an area is opened.
	 */
	static int displayWidth;
	static int displayHeight;
	/** The zoom the map is drawn at and the one it eases towards (LocationEntity.updateCameraAndMenus). */
	static float currentZoom = 4.0F;
	static float targetZoom = 4.0F;
	/** Half the current zoom, and the first pixel of each tile of a map square at it (ModelCacheEntry.createMasks). */
	static int zoomLevel = 2;
	static int[] zoomMasks;
	static FileSystem archive;
	static OverlayLoader tertiaryHandler;
	static UnderlayLoader underlays;
	static LocDefinitionLoader locs;
	static SceneAttach primaryHandler;
	static CacheManager secondaryHandler;
	static ArchiveRegistry registry;
	/**
	 * The zoom the map is drawn at; labels are drawn only at the zooms that have a font (3, 4, 6,
	 * 8 and above; ImageFormatFlags.selectFormat).
	 */
	static float scaleLevel;
	/** The part of the world the map shows (fine world units), and where on screen it is drawn. */
	static int worldMinX;
	static int worldMaxX;
	static int worldMinY;
	static int worldMaxY;
	static int screenMinX;
	static int screenMaxX;
	static int screenMinY;
	static int screenMaxY;
	/** The map area open (MiscUtils.decodeBundle), null while none is. */
	static MapArea activeEntry;
	/** The open area's map data as it was loaded. */
	static byte[] loadedConfig;
	/** The map elements waiting to be drawn. */
	static DoublyLinkedList queue = new DoublyLinkedList();

	/** Drops the map element sprites that were made for the toolkit (SceneAttach.modelCache). */
	static final void clearCaches() {
		if (primaryHandler != null) {
			// Locked so the clear does not overlap other code that locks the same cache.
			synchronized (primaryHandler.modelCache) {
				primaryHandler.modelCache.clear(-11294);
			}
		}
	}

	/** The screen x of world x (fine units, from the element's area origin offset). */
	static final int toScreenX(int worldX) {
		// A linear map of worldMinX..worldMaxX onto screenMinX..screenMaxX. For world 0 to 1000 on
		// screen 100 to 600, x 500 gives 350. worldMaxX must differ from worldMinX, and the
		// product must fit in an int because it is multiplied before the division.
		return screenMinX + (screenMaxX - screenMinX) * (worldX - worldMinX) / (worldMaxX - worldMinX);
	}

	/** The screen y of world y: screen y runs the other way. */
	static final int toScreenY(int worldY) {
		// Flipped, so worldMinY lands on screenMaxY. For world 0 to 1000 on screen 0 to 400, y 250
		// gives 300.
		return screenMaxY - (screenMaxY - screenMinY) * (worldY - worldMinY) / (worldMaxY - worldMinY);
	}

	/**
	 * Draws the outline of a map element's area (its boundsPoints, x and y pairs relative to the
	 * element's origin entity.bufferHeight, entity.refCount) in the element's area colour
	 * (ambientHeight, opcode 15), an edge from each point to the next and from the last back to the
	 * first (MinimapPainter.drawEntityLabel).
	 */
	static final void drawElementShape(RenderContext renderContext, BufferPool entity, LocationDefinition location) {
		int[] points = location.boundsPoints;
		// A shape needs at least two points (four values). A null list or fewer values draws
		// nothing.
		if (points == null || points.length < 4)
			return;
		// An odd trailing value is dropped by the integer division.
		int count = points.length / 2;
		for (int point = 0; point < count; point++) {
			// Wraps back to point 0 so the outline closes. With two points, the same edge is drawn
			// twice.
			int next = (point + 1) % count;
			int x1 = toScreenX(entity.bufferHeight + points[point * 2]);
			int y1 = toScreenY(entity.refCount + points[point * 2 + 1]);
			int x2 = toScreenX(entity.bufferHeight + points[next * 2]);
			int y2 = toScreenY(entity.refCount + points[next * 2 + 1]);
			renderContext.drawSpanImplB(x1, y1, x2, y2, location.ambientHeight, 0);
		}
	}

	/** Keeps the world map archive (23) and the definition loaders that drawing the map reads. */
	static final void applyDefinitions(FileSystem archive, OverlayLoader overlays, UnderlayLoader underlays,
			LocDefinitionLoader locs, SceneAttach mapScenes, CacheManager mapFunctions, ArchiveRegistry registry) {
		DisplayConfig.archive = archive;
		DisplayConfig.tertiaryHandler = overlays;
		DisplayConfig.underlays = underlays;
		DisplayConfig.locs = locs;
		DisplayConfig.primaryHandler = mapScenes;
		DisplayConfig.secondaryHandler = mapFunctions;
		DisplayConfig.registry = registry;
	}

	/**
	 * The edges of the area the map is drawn in, on screen; map tooltips are kept inside it
	 * (TileSearch.drawTooltip).
	 */
	static int areaLeft;
	static int areaRight;
	static int areaTop;
	static int areaBottom;
}
