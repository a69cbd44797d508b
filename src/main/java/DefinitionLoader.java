/**
 * Loads DepthFormats definitions by id from an index file system and keeps each decoded result in
 * a node cache, which later lookups check first. Other methods expire, clear or release that cache
 * together with a second, smaller cache, and each cache is only touched under its own lock. The
 * static sampleTile reads a terrain height at a fine coordinate and moves up one height layer when
 * a plane-1 tile flag is set. Most methods bump their own static call counter.
 */
final class DefinitionLoader {
	static int checkCount;
	static int getCount;
	static int sampleCount;
	/**
	 * Primary cache of decoded definitions keyed by id; every access in this class synchronizes on
	 * the cache object itself.
	 */
	private NodeCache nodeCache = new NodeCache(64);
	static int resetCount;
	static Cache2 sharedCache;
	FileSystem dataFileSystem;
	private FileSystem indexFileSystem;
	static int clearCount;
	static int modeFlag = 0;
	static int evictCount;
	NodeCache secondaryCache = new NodeCache(2);
	static Cache cache;

	static {
		sharedCache = new Cache2(38, 15);
		cache = new Cache(70, 4);
	}

	/**
	 * Returns 0 when no height regions exist or either coordinate pair falls off the map;
	 * otherwise samples regions[layer] at x and y. For layers below 3, x and y are fine units of
	 * 512 per tile, because Java keeps only the low five bits of each shift count, which here
	 * gives 9. So x = 1536 is tile 3.
	 */
	static final int sampleTile(int mode, int regionX, int y, int x, int layer,
			int regionY) {
		sampleCount++;
		if (LightMesh.regions == null) {
			return 0;
		}
		int check = 13 % ((9 - mode) / 36);
		if (layer < 3) {
			int tileX = x >> -1021490039;
			int tileY = y >> 952981001;
			if (~regionX > -1 || ~regionY > -1
					|| regionX > ByteStore.mapSize - 1
					|| ~(-1 + SceneSize.mapLength) > ~regionY) {
				return 0;
			}
			// Tile indices must be at least 1, so the edge checks below can read the tiles at
			// tileX - 1 and tileY - 1 without an index below zero.
			if (~tileX > -2 || ~tileY > -2 || tileX > ByteStore.mapSize - 1
					|| SceneSize.mapLength - 1 < tileY) {
				return 0;
			}
			boolean blocked = (ItemDefinitionLoader.tileFlags[1][x >> 1463341609][y >> -1047469687] & 2) != 0;
			// on a tile edge the flag of the given region tile decides when the neighbours differ
			if ((x & 0x1ff) == 0) {
				boolean leftBlocked = ~(ItemDefinitionLoader.tileFlags[1][tileX - 1][y >> -648737719] & 2) != -1;
				boolean rightBlocked = ~(ItemDefinitionLoader.tileFlags[1][tileX][y >> 1485139081] & 2) != -1;
				if (!leftBlocked == rightBlocked) {
					blocked = (ItemDefinitionLoader.tileFlags[1][regionX][regionY] & 2) != 0;
				}
			}
			if ((0x1ff & y) == 0) {
				boolean downBlocked = ~(2 & ItemDefinitionLoader.tileFlags[1][x >> -1951749335][-1 + tileY]) != -1;
				boolean upBlocked = ~(2 & ItemDefinitionLoader.tileFlags[1][x >> -98840983][tileY]) != -1;
				if (!upBlocked == downBlocked) {
					blocked = (2 & ItemDefinitionLoader.tileFlags[1][regionX][regionY]) != 0;
				}
			}
			// A set flag moves the sample one layer up, so layer 0 reads regions[1].
			if (blocked) {
				layer++;
			}
		}
		return LightMesh.regions[layer].sampleHeight(x, y, 108);
	}

	/**
	 * Expires entries in both caches with the same argument and takes each lock separately, not
	 * both at once. Any code other than -1 also sets modeFlag to 111.
	 */
	final void evictEntry(int i, int code) {
		synchronized (nodeCache) {
			nodeCache.expireNodes(false, i);
		}
		evictCount++;
		if (code != -1) {
			modeFlag = 111;
		}
		synchronized (secondaryCache) {
			secondaryCache.expireNodes(false, i);
		}
	}

	/**
	 * Clears both caches. Any argument other than 2 also drops the shared static cache, and that
	 * happens while the primary cache lock is held.
	 */
	final void resetCaches(int i) {
		synchronized (nodeCache) {
			nodeCache.clear(-11294);
			if (i != 2) {
				sharedCache = null;
			}
		}
		resetCount++;
		synchronized (secondaryCache) {
			secondaryCache.clear(-11294);
		}
	}

	/**
	 * True when any of bits 16 to 18 of flags (mask 0x70000) is set, or when either helper reports
	 * the flag. The first pair is joined with a non-short-circuit |, so isMaskSet runs on every
	 * call, while hasFlag runs only when both are false. A threshold below 33 also drops the
	 * static cache.
	 */
	static final boolean isFlagged(int flags, int index, int threshold) {
		checkCount++;
		if (threshold < 33) {
			cache = null;
		}
		if (((flags & 458752) != 0 | MaskFlags.isMaskSet(-126, index,
				flags))
				|| StaticCacheReset.hasFlag(index, -61, flags)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the cached definition for id, or reads its bytes from the index file system, decodes
	 * them into a new DepthFormats owned by this loader, and caches it. When the read yields no
	 * data, the new definition is left undecoded but is still cached and returned like any other.
	 */
	final DepthFormats getDefinition(int i, int id) {
		getCount++;
		DepthFormats definition;
		synchronized (nodeCache) {
			definition = ((DepthFormats) nodeCache.get((byte) 122, id));
		}
		if (definition != null) {
			return definition;
		}
		byte[] data;
		synchronized (indexFileSystem) {
			data = indexFileSystem.getFile(i, i - 18080, id);
		}
		definition = new DepthFormats();
		definition.owner = this;
		if (data != null) {
			definition.decode(true, new Streams(data));
		}
		synchronized (nodeCache) {
			nodeCache.putObject(id, i ^ 0x3ff0, definition);
		}
		return definition;
	}

	/**
	 * Drops both static caches.
	 */
	public static void clearStatics(byte i) {
		cache = null;
		sharedCache = null;
		int unused = -83 % ((i - 42) / 49);
	}

	/**
	 * Releases in-use entries in both caches; with i = -1951749335 the primary cache receives
	 * -128. Any other argument also clears the static caches through clearStatics.
	 */
	final void clearAll(int i) {
		clearCount++;
		synchronized (nodeCache) {
			nodeCache.releaseInUse(i + 1951749207);
		}
		synchronized (secondaryCache) {
			secondaryCache.releaseInUse(-127);
		}
		if (i != -1951749335) {
			clearStatics((byte) 87);
		}
	}

	static final void setSceneStateManager(SceneStateManager sceneStateManager) {
		AnimationUtils.sceneStateManager = sceneStateManager;
	}

	/**
	 * Keeps both file systems and queries the index file count once. A RuntimeException from that
	 * call, including one from a null index file system, is rewrapped with a message that shows
	 * each object argument only as null or {...}.
	 */
	DefinitionLoader(Record record, int flags, FileSystem indexFs,
			FileSystem dataFs) {
		try {
			dataFileSystem = dataFs;
			indexFileSystem = indexFs;
			indexFileSystem.getFileCount(33, (byte) 87);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("jda.<init>("
					+ (record != null ? "{...}" : "null") + ',' + flags + ',' + (indexFs != null ? "{...}"
					: "null")) + ',' + (dataFs != null ? "{...}" : "null")
					+ ')');
		}
	}
}
