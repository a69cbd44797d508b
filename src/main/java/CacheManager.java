/*
 * Keeps decoded entries in two NodeCache instances and reads them on demand from a FileSystem of
 * headers. getEntry checks primaryNodes first; on a miss it reads file i of group 34 from
 * modelHeaders, decodes it into a CachedEntry and stores it in primaryNodes. evict, removeEntry,
 * clearCaches and resizeCaches manage both caches, and each cache access holds that cache's own
 * lock. The static counters only count calls.
 */
import java.applet.Applet;

final class CacheManager {
	/** Per body layer, while EquipmentModelBuilder.buildAnimatedModel runs: the layer's frame set. */
	static CachedSprite[] currentFrameSets = new CachedSprite[32];

	static int lookupCount;

	private FileSystem modelHeaders;
	NodeCache secondaryNodes = new NodeCache(64);
	CacheManager(Record r, int capacity, FileSystem primary,
			FileSystem secondary) {
		try {
			backupFileSystem = secondary;
			modelHeaders = primary;
			// Group 34 is the group getEntry reads from; the file count returned here is
			// discarded.
			modelHeaders.getFileCount(34, (byte) 81);
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "lh.<init>("
					+ (r != null ? "{...}" : "null") + ','
					+ capacity + ','
					+ (primary != null ? "{...}" : "null") + ','
					+ (secondary != null ? "{...}" : "null") + ')');
		}
	}

	private NodeCache primaryNodes = new NodeCache(64);
	static int secondaryRemoveCount;
	static int invalidateCount;
	static int mode = 1;
	FileSystem backupFileSystem;
	static Applet applet;

	/**
	 * Clears primaryNodes with guard ^ 0x1bce and clears secondaryNodes; when guard is -14292
	 * nothing more runs, otherwise removeEntry(-45, -103) also runs.
	 */
	final void evict(int guard) {
		invalidateCount++;
		synchronized (primaryNodes) {
			primaryNodes.clear(guard ^ 0x1bce);
		}
		synchronized (secondaryNodes) {
			secondaryNodes.clear(-11294);
			if (guard != -14292)
				removeEntry(-45, -103);
		}
	}

	/**
	 * Expires nodes from primaryNodes using i; secondaryNodes is touched only when j is 34, and
	 * only those calls count in secondaryRemoveCount.
	 */
	final void removeEntry(int i, int j) {
		synchronized (primaryNodes) {
			primaryNodes.expireNodes(false, i);
		}
		if (j == 34) {
			secondaryRemoveCount++;
			synchronized (secondaryNodes) {
				secondaryNodes.expireNodes(false, i);
			}
		}
	}

	/* Returns the cached entry for the id, decoding it from the file system on a miss. */
	final CachedEntry getEntry(byte guard, int i) {
		// Any guard other than -125 returns null without counting or looking anything up.
		if (guard != -125)
			return null;
		lookupCount++;
		CachedEntry aux = null;
		synchronized (primaryNodes) {
			aux = (CachedEntry) primaryNodes.get((byte) 123, i);
		}
		if (aux != null)
			return aux;
		byte data[] = null;
		synchronized (modelHeaders) {
			data = modelHeaders.getFile(34, -18047, i);
		}
		// On a miss a new entry is made and cached even when data is null, so later lookups for
		// this id return the undecoded entry without rereading the file.
		aux = new CachedEntry();
		aux.owner = this;
		if (data != null) {
			// Because guard is always -125 here, load always gets 649239338 - 125 - 29 =
			// 649239184.
			aux.load(new Streams(data), guard + 649239338 - 29);
		}
		synchronized (primaryNodes) {
			primaryNodes.putObject(i, 16337, aux);
		}
		return aux;
	}

	final void clearCaches(int j) {
		sessionClears++;
		synchronized (primaryNodes) {
			primaryNodes.releaseInUse(-128);
		}
		// Any j other than 14 also sets the static state to -28.
		if (j != 14)
			state = -28;
		synchronized (secondaryNodes) {
			secondaryNodes.releaseInUse(-128);
		}
	}

	static int sessionClears;

	public static void clearStatics(int guard) {
		cachedSpriteList = null;
		if (guard != 34)
			clearStatics(-55);
		applet = null;
	}

	/**
	 * Swaps in new caches of sizes k and j, so every entry the old caches held is dropped; any i
	 * other than 34 sets mode to 85.
	 */
	final void resizeCaches(int i, int j, int k) {
		sessionResizes++;
		primaryNodes = new NodeCache(k);
		secondaryNodes = new NodeCache(j);
		if (i != 34)
			mode = 85;
	}

	static int sessionResizes;
	static CachedSprite cachedSpriteList[] = new CachedSprite[14];
	static int currentIndex = -1;
	static int state = 0;

}
