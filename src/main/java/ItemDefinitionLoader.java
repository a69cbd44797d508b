/**
 * Loads item definitions from archive 19 and keeps the recent ones. As a holder: the tile
 * settings of the loaded map (4 planes; bit 1 a bridge, 2 lowers a tile to the plane below for
 * walking, 4 hides roofs, 8 hides the tile's ground from above), map data of the squares being
 * loaded, the friends' login notices, and a sprite group.
 */
final class ItemDefinitionLoader {
	/**
	 * Indexed by plane (0..3), then x and y up to ByteStore.mapSize.
	 */
	static byte[][][] tileFlags = new byte[4][ByteStore.mapSize][ByteStore.mapSize];
	static byte[][] extraMapBuffers;
	static byte[][] secondaryLocations;
	static EntityList loginNotices = new EntityList();
	static int spriteGroup;
	static int heightScale;

	private final Record game;
	private final int language;
	boolean membersWorld;
	private final ModelDefinitions definitions;
	private final FileSystem fileSystem;
	final FileSystem modelArchive;
	/** The number of items in archive 19 (256 to a group). */
	int itemCount;
	private final NodeCache definitionCache = new NodeCache(64);
	private final NodeCache modelCache = new NodeCache(50);
	/** The icons made so far (getSprite), by item, amount and look. */
	final NodeCache objectCache = new NodeCache(100);

	ItemDefinitionLoader(Record game, int language, boolean membersWorld, ModelDefinitions definitions,
			FileSystem fileSystem, FileSystem modelArchive) {
		this.game = game;
		this.language = language;
		this.membersWorld = membersWorld;
		this.definitions = definitions;
		this.fileSystem = fileSystem;
		this.modelArchive = modelArchive;
		if (fileSystem != null) {
			int lastGroup = fileSystem.getGroupCount(true) - 1;
			// This treats every group before the last as full. Example: 3 groups with 10 files in
			// the last give 2 * 256 + 10 = 522.
			itemCount = lastGroup * 256 + fileSystem.getFileCount(lastGroup, (byte) 87);
		}
	}

	/**
	 * Sets whether the world is a members' one, as the game login reply says; on a change the
	 * definitions decoded so far are dropped, since their ground actions follow it. Callers pass
	 * true for the guard.
	 */
	final void setMembers(boolean guard, boolean members) {
		if (members == membersWorld)
			return;
		membersWorld = members;
		definitionCache.clear(-11294);
		modelCache.clear(-11294);
	}

	/**
	 * The icon of item itemId as interface components show it (TextureSprite.drawWidgetTree): the
	 * item's model at its look for a stack of amount, posed by its zoom, angles and offsets (opcode
	 * 3; angles in 2048ths of a turn) and drawn 36 by 32 in the frame's top left corner, then read
	 * back and made into a sprite. With outline 1 the pixels around the item are painted black, with
	 * 2 white around that; a shadowColour with a nonzero colour casts a shadow down and to the
	 * right. border (how the stack's count is shown) draws nothing on the icon. appearance, when
	 * given, is the look the item's model is worn with. The icon is kept once made; null while the
	 * item's model is not loaded. Callers pass 104.
	 */
	final CacheEntry getSprite(int outline, int amount, int shadowColour, byte guard, RenderContext toolkit, int itemId,
			int border, EquipmentModelBuilder appearance) {
		// Bits 0..15 hold the item id, 16..31 the amount capped at 65535, 32..33 the outline, and
		// 34..57 the shadow colour. Stacks above 65535 share one icon.
		long key = ((long) itemId & 0xffffL) | (long) Math.min(amount, 0xffff) << 16 | (long) (outline & 3) << 32
				| (long) (shadowColour & 0xffffff) << 34;
		synchronized (objectCache) {
			CacheEntry icon = (CacheEntry) objectCache.get((byte) 120, key);
			// An icon made with an appearance is neither served from the cache nor stored in it
			// (see below), since its look depends on that appearance.
			if (icon != null && appearance == null)
				return icon;
		}
		ItemDefinition item = getItemDefinition(itemId, 25928);
		if (item == null)
			return null;
		item = item.forAmount((byte) -90, amount);
		ModelRenderer model = item.getModel(toolkit, appearance, null, 0, 0, 93, 1, 2048, 0);
		if (model == null || ObjectHandle.rasterizer == null || ModelViews.sceneMatrix == null)
			return null;
		int[] clip = new int[4];
		toolkit.getClipBounds(clip);
		toolkit.setRegion(0, 0, 36, 32);
		// Cleared to 0 so that pixels the model leaves untouched read back as clear.
		toolkit.fillRectImpl(0, 0, 36, 32, 0, 0);
		ObjectHandle.rasterizer.flush();
		toolkit.setRasterizer(ObjectHandle.rasterizer);
		toolkit.setViewport(18, 16, 512, 512);
		toolkit.clearDepth();
		int zoom = item.widthParam;
		int pitch = item.heightParam;
		// << 3 turns 2048ths of a turn into the tables' 16384ths: a pitch of 512, a quarter turn,
		// reads entry 4096.
		int sine = (zoom << 2) * RateTables.sinTable[(pitch << 3) & 0x3fff] >> 14;
		int cosine = (zoom << 2) * RateTables.cosTable[(pitch << 3) & 0x3fff] >> 14;
		Rasterizer matrix = ModelViews.sceneMatrix;
		matrix.setBrightness(-item.tileZ << 3);
		matrix.setDepth(item.tileY << 3);
		matrix.offsetPixels(item.offsetX << 2, sine + (item.tileX << 2), cosine + (item.tileX << 2));
		matrix.setOpacity(pitch << 3);
		model.renderTo(matrix, null, 1);
		int[] pixels = toolkit.readPixels(0, 0, 36, 32);
		// The caller's clip is put back before the null check, so a failed read still restores it.
		toolkit.setRegion(clip[0], clip[1], clip[2], clip[3]);
		if (pixels == null)
			return null;
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (pixels[i] & 0xffffff) == 0 ? 0 : pixels[i] | 0xff000000;
		if (outline >= 1)
			outlinePixels(pixels, 36, 32, 0xff000001);
		if (outline >= 2)
			outlinePixels(pixels, 36, 32, 0xffffffff);
		if ((shadowColour & 0xffffff) != 0) {
			// Runs from the bottom right, so each upper-left neighbour tested is still unchanged:
			// the shadow is one pixel deep. Row 0 and column 0 never get shadow.
			for (int y = 31; y > 0; y--) {
				for (int x = 35; x > 0; x--) {
					if (pixels[y * 36 + x] == 0 && pixels[(y - 1) * 36 + x - 1] != 0)
						pixels[y * 36 + x] = shadowColour;
				}
			}
		}
		CacheEntry icon = toolkit.buildModelState(pixels, 0, 36, 36, 32, true);
		if (appearance == null) {
			synchronized (objectCache) {
				objectCache.putObject(key, 16337, icon);
			}
		}
		return icon;
	}

	/** Paints every clear pixel next to a drawn one (left, right, above or below) in colour. */
	private static final void outlinePixels(int[] pixels, int width, int height, int colour) {
		// Tests against a copy, so a pixel painted in this pass does not spread the ring further.
		int[] source = pixels.clone();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int offset = y * width + x;
				if (source[offset] == 0 && (x > 0 && source[offset - 1] != 0 || x < width - 1 && source[offset + 1] != 0
						|| y > 0 && source[offset - width] != 0 || y < height - 1 && source[offset + width] != 0))
					pixels[offset] = colour;
			}
		}
	}

	/** The definition of item id (group id >>> 8, file id & 0xff); a missing file gives defaults. */
	final ItemDefinition getItemDefinition(int id, int guard) {
		ItemDefinition definition;
		synchronized (definitionCache) {
			// No lock is held while decoding, so two threads may decode the same id at once.
			definition = (ItemDefinition) definitionCache.get((byte) 120, id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (fileSystem) {
			// Example: item 522 is file 10 of group 2.
			data = fileSystem.getFile(id >>> 8, -18047, id & 0xff);
		}
		definition = new ItemDefinition();
		definition.owner = this;
		definition.id = id;
		// A missing file still gives a default definition, and it is cached like any other.
		if (data != null)
			definition.decode(new Streams(data), (byte) 112);
		definition.postDecode((byte) 20);
		synchronized (definitionCache) {
			definitionCache.putObject(id, 16337, definition);
		}
		return definition;
	}

	/** Ages the caches: entries not used within age sweeps are let go. */
	final void refreshCaches(int guard, int age) {
		synchronized (definitionCache) {
			definitionCache.expireNodes(false, age);
		}
		synchronized (modelCache) {
			modelCache.expireNodes(false, age);
		}
	}

	final void clearModelCache(int guard) {
		synchronized (modelCache) {
			modelCache.clear(-11294);
		}
	}

	/**
	 * text with its tag brackets escaped, so that it is drawn as written: '<' becomes "<lt>" and
	 * '>' becomes "<gt>".
	 */
	static final String formatText(String text, boolean guard) {
		// The length is only a starting capacity; each escape adds characters.
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<')
				builder.append("<lt>");
			else if (c == '>')
				builder.append("<gt>");
			else
				builder.append(c);
		}
		return builder.toString();
	}

	/** Whether the settings allow the spell or item to target items on the ground (bit 11). */
	static final boolean checkItem(int value, int settings, int guard) {
		// Bit 11 is 0x800: settings of 0x800 give true.
		return (settings >> 11 & 1) != 0;
	}
}
