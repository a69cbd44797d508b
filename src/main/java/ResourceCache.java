/**
 * Keeps a size-bounded cache of values keyed by CacheKey. Each entry sits both in a hash table
 * (table) used for lookup and in a linked list (entries) that sets the eviction order. insert
 * charges an entry's size against remainingCapacity and evicts through the list until the budget
 * is non-negative again. The paths that drop an entry give its size back, while the replacement
 * paths in get and refreshEntries keep it charged. Static helpers also build a FileSystem over an
 * archive index and draw location labels.
 */
final class ResourceCache {

	/**
	 * Fixed total budget, assigned only in the constructor; insert rejects any single entry larger
	 * than it.
	 */
	private int capacity;

	/**
	 * Budget left, meaning capacity minus the sizes still charged. It dips below zero inside
	 * insert until eviction restores it.
	 */
	private int remainingCapacity;

	/**
	 * Eviction order: insert and get append with addLast, and insert evicts through removeFirst.
	 */
	private NodeLinkedList entries = new NodeLinkedList();

	/**
	 * Maps a key's long hash to its chain of nodes; the bucket count is chosen in the constructor.
	 */
	private TrigTable table;

	static ObjectDefinition[][] objectDefinitions;
	static int[] scratch = new int[3];
	/**
	 * Three label sets of 4, 6 and 8 names; clearStatics and refreshEntries can set it to null.
	 */
	static String[][] tierNames = new String[][] {{"M1", "M2", "S1", "F"}, {"M1", "M2", "M3", "S1", "S2", "F"}, {"M1", "M2", "M3", "M4", "S1", "S2", "S3", "F"}};
	static int processCallCount;
	static int refreshCallCount;
	static int getCallCount;
	static int putCallCount;
	static int removeCallCount;
	static int insertCallCount;
	static int clearCallCount;
	static int expireCallCount;
	static int unusedCounter = 0;
	static int spareCounter;
	static int remainingQueryCount;
	static int capacityQueryCount;
	static int createCallCount;
	static int lastState;
	static int releaseCallCount;


	/**
	 * Stores value with size 1 and access time 0, replacing any entry with an equal key, so when
	 * only put is used the capacity bounds the entry count.
	 */
	final void put(Object value, byte check, CacheKey key) {
		try {
			putCallCount++;
			insert(key, value, 0, 1);
			if (check != 51) {
				removeByKey(-120, null);
			}

		} catch (RuntimeException e) {
			// Wraps any runtime failure with the method tag and records only whether each object
			// argument was null, never its contents.
			throw ErrorWrapper.wrap(e, "jba.H(" + (value != null ? "{...}" : "null") + ',' + check + ',' + (key != null ? "{...}" : "null") + ')');
		}
	}

	private void insert(CacheKey key, Object value, int accessTime, int size) {
		try {
			insertCallCount++;
			// An entry larger than the whole budget can never fit, so it fails before anything is
			// removed.
			if (capacity < size) {
				throw new IllegalStateException("s>cs");
			}

			// Drops an existing entry with an equal key first and returns its size; check -14604
			// keeps removeByKey from clearing the statics.
			removeByKey(-14604, key);
			remainingCapacity -= size;

			// True while remainingCapacity is negative. Entries are evicted from the tail until it
			// is zero or more, or the list is empty. E.g. capacity 3 with three entries: inserting
			// size 1 gives -1 and evicts one.
			while (~remainingCapacity > -1) {
				CachedResource entry = (CachedResource) entries.removeFirst(119);
				if (entry == null) {
					break;
				}
				releaseEntry(entry, 26307);
			}

			CacheEntryValue entryValue = new CacheEntryValue(key, value, size);
			table.put(4070, key.getKey((byte) 126), entryValue);
			entries.addLast(0, entryValue);
			entryValue.timestamp = accessTime;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jba.K(" + (key != null ? "{...}" : "null") + ',' + (value != null ? "{...}" : "null") + ',' + accessTime + ',' + size + ')');
		}
	}

	/**
	 * With false, the table is emptied and the full budget restored; with true, only the list is
	 * emptied, and the table and remainingCapacity keep their values.
	 */
	final void clear(boolean keepRemaining) {
		clearCallCount++;
		entries.clear(119);
		if (!keepRemaining) {
			table.clear(30407);
			remainingCapacity = capacity;
		}

	}

	final int getRemaining(int variant) {
		if (variant >= -121) {
			removeByKey(18, null);
		}

		remainingQueryCount++;
		return remainingCapacity;
	}

	/**
	 * Any tag but 28157 clears everything first. Each listed entry for which isLive reports true
	 * is then unlinked and its size returned to the budget.
	 */
	final void expireEntries(int tag) {
		if (tag != 28157) {
			clear(false);
		}

		for (CachedResource value = (CachedResource) entries.getFirst((byte) -13); value != null; value = (CachedResource) entries.getNext((byte) 97)) {
			if (value.isLive((byte) 30)) {
				value.unlink((byte) 116);
				value.unlink(1);
				remainingCapacity += value.size;
			}
		}

		expireCallCount++;
	}

	/**
	 * Because capacity is set only at construction, this returns that value; a variant other than
	 * 1 first runs createFileSystem.
	 */
	final int getCapacity(int variant) {
		if (variant != 1) {
			createFileSystem(true, -53, true, 72);
		}

		capacityQueryCount++;
		return capacity;
	}

	/**
	 * Runs only while ScopedEntry.rotationTable is set. Live entries whose value has gone are
	 * dropped and their size is returned. Every other entry ages by one per call and, once its
	 * timestamp exceeds limit, is swapped for rotationTable.create(value). For example, with limit
	 * 2 and timestamp 0, the third call raises it to 3 and swaps it.
	 */
	final void refreshEntries(int limit, int tag) {
		refreshCallCount++;
		if (ScopedEntry.rotationTable != null) {
			for (CachedResource value = (CachedResource) entries.getFirst((byte) -13); value != null; value = (CachedResource) entries.getNext((byte) 97)) {
				if (value.isLive((byte) 30)) {
					if (value.getValue((byte) -8) == null) {
						value.unlink((byte) 118);
						value.unlink(1);
						remainingCapacity += value.size;
					}
				} else if (limit < (value.timestamp += 1L)) {
					CachedResource entry = ScopedEntry.rotationTable.create(value, 107);
					table.put(4070, ((Resource) value).timestamp, entry);
					// Linking the replacement before value and then unlinking value keeps its
					// place in eviction order without touching the budget.
					ResourceCache4.linkBefore(-30251, value, entry);
					value.unlink((byte) 103);
					value.unlink(1);
				}
			}
		}

		if (tag != 914) {
			tierNames = null;
		}

	}

	/**
	 * Returns the value for key, or null when flags is non-zero, nothing matches, or every match
	 * has lost its value.
	 */
	final Object get(int flags, CacheKey key) {
		getCallCount++;
		long hash = key.getKey((byte) 85);
		CachedResource node = (CachedResource) table.get(126, hash);
		if (flags != 0) {
			return null;
		}

		// flags is 0 here, so flags ^ 0x6d is 109 and flags ^ 0x34 is 52, the same value
		// removeByKey passes to matches.
		for (; node != null; node = (CachedResource) table.nextNode(flags ^ 0x6d)) {
			if (node.keyRef.matches(key, flags ^ 0x34)) {
				Object value = node.getValue((byte) -8);
				if (value != null) {
					// A node that isLive reports false is moved to the list end. A live one is
					// copied into a fresh CacheEntryValue of the same size that takes its table
					// and list slots, so the budget is unchanged.
					if (!node.isLive((byte) 30)) {
						entries.addLast(flags, node);
						node.timestamp = 0L;
					} else {
						CacheEntryValue entryValue = new CacheEntryValue(key, value, node.size);
						table.put(4070, ((Resource) node).timestamp, entryValue);
						entries.addLast(0, entryValue);
						entryValue.timestamp = 0L;
						node.unlink((byte) 126);
						node.unlink(flags + 1);
					}

					return value;
				}

				// A match whose value is gone is dropped and its size returned, and the search
				// continues down the chain.
				node.unlink((byte) 69);
				node.unlink(flags ^ 1);
				remainingCapacity += node.size;
			}
		}

		return null;
	}

	/**
	 * Builds the loader for archive index, stores it in Platform.archiveLoaders[index] and wraps
	 * it in a FileSystem. A reset of false first nulls the shared statics. The BooleanBlend is
	 * passed only when HeapHolder.modelCache is set; otherwise null is passed.
	 */
	static final FileSystem createFileSystem(boolean blocking, int index, boolean reset, int maxSize) {
		if (!reset) {
			clearStatics(12);
		}

		createCallCount++;
		BooleanBlend blend = null;
		if (HeapHolder.modelCache != null) {
			blend = new BooleanBlend(index, HeapHolder.modelCache, SceneStateManager.cache[index], 1000000);
		}

		Platform.archiveLoaders[index] = SecureIndexHolder.secureIndex.getEntry(index, blend, 255, Output.booleanBlend);
		Platform.archiveLoaders[index].reserve(19602);
		return new FileSystem(Platform.archiveLoaders[index], blocking, maxSize);
	}

	/**
	 * Does nothing unless flag is 26307 and entry is non-null; both callers in this class pass
	 * 26307.
	 */
	private void releaseEntry(CachedResource entry, int flag) {
		releaseCallCount++;
		if (flag == 26307 && entry != null) {
			entry.unlink((byte) 67);
			entry.unlink(1);
			remainingCapacity += entry.size;
		}

	}

	/**
	 * Releases only the first matching node in key's hash chain, then stops. Any check other than
	 * -14604 also calls clearStatics(76).
	 */
	private void removeByKey(int check, CacheKey key) {
		removeCallCount++;
		long hash = key.getKey((byte) 112);

		for (CachedResource node = (CachedResource) table.get(125, hash); node != null; node = (CachedResource) table.nextNode(97)) {
			if (node.keyRef.matches(key, 52)) {
				releaseEntry(node, 26307);
				break;
			}
		}

		if (check != -14604) {
			clearStatics(76);
		}

	}

	/**
	 * Always nulls objectDefinitions and tierNames; scratch is nulled only for tag 0.
	 */
	public static void clearStatics(int tag) {
		objectDefinitions = null;
		tierNames = null;
		if (tag == 0) {
			scratch = null;
		}

	}

	ResourceCache(int initialCapacity) {
		capacity = initialCapacity;
		remainingCapacity = initialCapacity;
		int size = 1;

		// bucket count: largest power of two below the capacity
		while (~(size + size) > ~initialCapacity) {
			size += size;
		}

		// For example, capacity 8 stops at 4 because 8 is not below 8, capacity 9 reaches 8, and a
		// capacity of 1 or less keeps 1.
		table = new TrigTable(size);
	}

	/**
	 * Clears the bounds list, then, unless FlaggedNode.disabled is set, walks locs backwards and
	 * looks up each entry's LocationDefinition. It draws the label for each location LocFilter
	 * accepts, and draws a tooltip only when the label was drawn. Any flags other than 112 also
	 * set lastState to -80.
	 */
	static final void processLocs(RenderContext renderContext, int x, byte flags, int y, DoublyLinkedList locs) {
		try {
			if (flags != 112) {
				lastState = -80;
			}

			processCallCount++;
			ElementBoundsStore.boundsList.clear(20134);
			if (!FlaggedNode.disabled) {
				for (BufferPool entry = (BufferPool) locs.getPrevious((byte) -86); entry != null; entry = (BufferPool) locs.stepPrevious(-77)) {
					LocationDefinition location = DisplayConfig.primaryHandler.get(109, entry.index);
					// With flags 112, flags ^ 0x71 passes 1 to the filter.
					if (LocFilter.accepts(location, flags ^ 0x71)) {
						boolean drawn = MinimapPainter.drawEntityLabel(location, x, y, entry, renderContext, flags ^ 0xffff_ad03);
						if (drawn) {
							TileSearch.drawTooltip(entry, 2, location, renderContext);
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jba.L(" + (renderContext != null ? "{...}" : "null") + ',' + x + ',' + flags + ',' + y + ',' + (locs != null ? "{...}" : "null") + ')');
		}
	}
}
