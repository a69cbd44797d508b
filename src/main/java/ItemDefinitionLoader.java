/**
 * Loads item definitions from archive 19 and keeps the recent ones. As a holder: the tile
 * settings of the loaded map (4 planes; bit 1 a bridge, 2 lowers a tile to the plane below for
 * walking, 4 hides roofs, 8 hides the tile's ground from above), map data of the squares being
 * loaded, the friends' login notices, and a sprite group.
 */
final class ItemDefinitionLoader {
	static byte[][][] tileFlags = new byte[4][ByteStore.mapSize][ByteStore.mapSize];
	static byte[][] mapData;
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

	/** The definition of item id (group id >>> 8, file id & 0xff); a missing file gives defaults. */
	final ItemDefinition getItemDefinition(int id, int guard) {
		ItemDefinition definition;
		synchronized (definitionCache) {
			definition = (ItemDefinition) definitionCache.get((byte) 120, id);
		}
		if (definition != null)
			return definition;
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(id >>> 8, -18047, id & 0xff);
		}
		definition = new ItemDefinition();
		definition.owner = this;
		definition.id = id;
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
		return (settings >> 11 & 1) != 0;
	}
}
