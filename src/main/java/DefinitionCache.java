/**
 * Caches CacheEntry2 definitions by id on top of a file system. getEntry tries the 64-slot node
 * cache, and on a miss reads the file from group 32, decodes it when present and stores the
 * result. The node cache and the file system are each locked separately, and flush, clear and
 * removeEntry also work under the node cache lock. Static helpers release the in-use nodes of two
 * shared stores and decode the world list table into WorldList.
 */
final class DefinitionCache {
	static int lookupCount;
	private NodeCache nodeCache = new NodeCache(64);
	ErrorReporter errorReporter;
	static Cache cache;
	private FileSystem fileSystem;
	static int evictCount;
	static int maxRgb = 16777215;
	static int loadedCount;
	static int idCount;
	static int clearCount;
	static int decodeCount;
	static TrigTable tabTypes;
	static int flagValue = 0;
	static int flushCount;
	static int spareCounter;
	static int resetCount;

	static {
		new TextValue("", 73);
		tabTypes = new TrigTable(16);
		cache = new Cache(54, 2);
	}

	final CacheEntry2 getEntry(int id, byte salt) {
		lookupCount++;
		CacheEntry2 entry;
		// The lock is dropped between this lookup and the insert below, so two threads missing on
		// the same id each decode an entry, and the later put replaces the earlier one.
		synchronized (nodeCache) {
			entry = (CacheEntry2) nodeCache.get((byte) 99, id);
		}
		if (entry != null) {
			return entry;
		}
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(32, salt - 18006, id);
		}
		entry = new CacheEntry2();
		entry.owner = this;
		// A missing file still yields a cached, undecoded entry, so later lookups for that id do
		// not touch the file system again.
		if (data != null) {
			entry.decode((byte) 120, new Streams(data));
		}
		synchronized (nodeCache) {
			nodeCache.putObject(id, salt ^ 0xffffc006, entry);
		}
		if (salt != -41) {
			cache = null;
		}
		return entry;
	}

	static final void clearAllCaches(int i) {
		resetCount++;
		synchronized (Record.sharedNodes) {
			Record.sharedNodes.releaseInUse(-128);
		}
		synchronized (SecondaryNodeStore.nodes) {
			SecondaryNodeStore.nodes.releaseInUse(-127);
			if (i != 2) {
				maxRgb = -5;
			}
		}
	}

	final void flush(byte i) {
		flushCount++;
		// With i <= 48 the shared stores are released while this lock is held, so the node cache
		// lock is taken before theirs.
		synchronized (nodeCache) {
			if (i <= 48) {
				clearAllCaches(120);
			}
			nodeCache.clear(-11294);
		}
	}

	public static void release(boolean keep) {
		if (!keep) {
			cache = null;
			tabTypes = null;
		}
	}

	static final int getGlobalLimit(boolean reset) {
		if (reset) {
			flagValue = -12;
		}
		idCount++;
		return IndexLoader.reserveCount;
	}

	final void removeEntry(byte i, int id) {
		if (i == 109) {
			synchronized (nodeCache) {
				nodeCache.expireNodes(false, id);
			}
			evictCount++;
		}
	}

	final void clear(int i) {
		synchronized (nodeCache) {
			nodeCache.releaseInUse(-128);
		}
		clearCount++;
		if (i != 54) {
			clearAllCaches(84);
		}
	}

	static final void decodeTable(int i, Streams stream) {
		decodeCount++;
		int count = stream.readUShortSmart(-32768);
		WorldList.countries = new SceneRenderer[count];
		// Any other value leaves the renderers array full of nulls, reads nothing further and does
		// not set WorldList.loaded.
		if (i == 16) {
			for (int index = 0; index < count; index++) {
				WorldList.countries[index] = new SceneRenderer();
				WorldList.countries[index].index = stream.readUShortSmart(i - 32784);
				WorldList.countries[index].label = stream.readGJString((byte) -105);
			}
			WorldList.minId = stream.readUShortSmart(-32768);
			WorldList.maxId = stream.readUShortSmart(-32768);
			WorldList.count = stream.readUShortSmart(-32768);
			// The table is indexed by the raw id, not id minus minId. For minId 100 and maxId 105
			// it has 6 slots, and id 2 gets holder.count 102.
			WorldList.worlds = new FlagHolderSub1[1 + (WorldList.maxId - WorldList.minId)];
			// Loops while index2 < WorldList.count.
			for (int index2 = 0; ~WorldList.count < ~index2; index2++) {
				// With i fixed at 16, i - 32784 is -32768, the same argument as the other smart
				// reads.
				int id = stream.readUShortSmart(i - 32784);
				FlagHolderSub1 holder = WorldList.worlds[id] = new FlagHolderSub1();
				holder.slot = stream.readUByte((byte) 64);
				holder.flags = stream.readInt(-16516);
				holder.count = id - -WorldList.minId;
				holder.name = stream.readGJString((byte) 27);
				holder.description = stream.readGJString((byte) -100);
			}
			WorldList.checksum = stream.readInt(-16516);
			WorldList.loaded = true;
			return;
		}
	}

	DefinitionCache(Record record, int size, FileSystem fileSystem, ErrorReporter errorReporter) {
		try {
			this.fileSystem = fileSystem;
			// Asks for the file count of group 32 at construction; the result is not kept.
			this.fileSystem.getFileCount(32, (byte) 112);
			this.errorReporter = errorReporter;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder("mba.<init>(").append(record != null ? "{...}" : "null").append(',').append(size)
							.append(',').append(fileSystem != null ? "{...}" : "null").append(',')
							.append(errorReporter != null ? "{...}" : "null").append(')').toString());
		}
	}
}
