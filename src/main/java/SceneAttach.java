/**
 * The loader of map elements (LocationDefinition): the icons, labels and areas drawn on the
 * minimap and the world map. Each is read from its own file of group 36 of the config archive and
 * cached by id; the sprites that elements draw come from the sprite archive (store) and are kept,
 * per render context, in modelCache. StartupLoader makes it with the other definition loaders.
 */
final class SceneAttach {
	NodeCache modelCache = new NodeCache(64);
	FileSystem store;
	private FileSystem configArchive;
	private NodeCache definitions = new NodeCache(64);

	SceneAttach(Record game, int language, FileSystem configArchive, FileSystem spriteArchive) {
		try {
			this.configArchive = configArchive;
			this.store = spriteArchive;
			this.configArchive.getFileCount(36, (byte) 81);
		} catch (RuntimeException runtimeexception) {
			// Arguments appear as {...} or null, so the message shows which ones were null without
			// printing their content.
			throw ErrorWrapper.wrap(runtimeexception, "SceneAttach.<init>(" + (game != null ? "{...}" : "null") + ','
					+ language + ',' + (configArchive != null ? "{...}" : "null") + ','
					+ (spriteArchive != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * The map element with the id. A missing file still gives a default element, which is cached
	 * like any other so the file is not read again. The cache and the archive are locked
	 * separately, so two threads missing the same id may both decode it.
	 */
	final LocationDefinition get(int guard, int id) {
		LocationDefinition definition;
		// Only the lookup holds the cache lock, so decoding another id is not blocked meanwhile.
		synchronized (definitions) {
			definition = (LocationDefinition) definitions.get((byte) 122, id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		// The archive is shared, so reads from it are serialized on the archive itself.
		synchronized (configArchive) {
			data = configArchive.getFile(36, -18047, id);
		}
		definition = new LocationDefinition();
		definition.attach = this;
		// A missing file leaves the element's defaults, which are still bounded and cached below.
		if (data != null)
			definition.decode(new Streams(data), (byte) -20);
		// Bounds are computed before the element becomes visible to other threads through the
		// cache.
		definition.computeBounds(false);
		synchronized (definitions) {
			// If two threads decoded the same id, the later put replaces the earlier one.
			definitions.putObject(id, 16337, definition);
		}
		return definition;
	}

	/** Drops every element and sprite kept so far (AwtKeyboard.resetGlobals passes -4). */
	final void reset(int guard) {
		synchronized (definitions) {
			// Each cache is locked separately, so a concurrent get may refill one while the other
			// is still being cleared.
			definitions.clear(-11294);
		}
		synchronized (modelCache) {
			modelCache.clear(-11294);
		}
	}

	/**
	 * Gives the sprite cache spriteSize slots and the element cache definitionSize, dropping what
	 * they held: the world map enlarges the element cache while it scans its areas and puts it back
	 * to 128 after (callers pass -13764).
	 */
	final void configure(int guard, int spriteSize, int definitionSize) {
		// Replacing the caches drops every entry they held.
		modelCache = new NodeCache(spriteSize);
		definitions = new NodeCache(definitionSize);
	}

	/** configure under the name the minimap's map-element scan calls it by (SizedGlTexture.buildMinimapTexture). */
	final void resizeCache(int guard, int spriteSize, int definitionSize) {
		configure(guard, spriteSize, definitionSize);
	}

	/** As a holder: makes ground the ground of plane level of the scene being built. */
	static final void setGround(int level, RegionScene ground) {
		SceneState.scenes[level] = ground;
	}

	/** Ages the caches (RecordHeader.resetAllCaches): elements and sprites not used within age sweeps are let go. Callers pass -22933. */
	final void refreshCaches(int age, int guard) {
		synchronized (definitions) {
			// An age given in sweeps: entries unused for that many sweeps are let go.
			definitions.expireNodes(false, age);
		}
		synchronized (modelCache) {
			modelCache.expireNodes(false, age);
		}
	}
}
