/**
 * Caches CachedDefinition entries read from a file system in three NodeCaches of capacity 64, 50
 * and 5. Each cache is touched only while holding that cache object's lock. getEntry fills cacheA
 * on a miss. Other methods expire, release or clear the caches, and setEnabled clears all three
 * whenever the enabled flag changes. A static helper asks a loc definition whether its models are
 * loaded for a normalized mode.
 */
final class TextureSums {
	Record record;
	static int pendingMode = 0;
	static int[] lookupBuffer;
	private NodeCache cacheA = new NodeCache(64);
	private FileSystem fileSystem;
	NodeCache cacheB = new NodeCache(50);
	FileSystem secondaryFileSystem;
	int currentSlot;
	NodeCache cacheC = new NodeCache(5);
	final void clearAllCaches(int reset) {
		// Each cache is released under its own lock. With reset not -12, setEnabled runs while
		// cacheC's lock is still held.
		synchronized (this.cacheA) {
			this.cacheA.releaseInUse(-128);
		}

		clearAllCount++;
		synchronized (this.cacheB) {
			this.cacheB.releaseInUse(-127);
		}

		synchronized (this.cacheC) {
			this.cacheC.releaseInUse(-127);
			if (reset != -12) {
				this.setEnabled((byte) 101, true);
			}

		}
	}
	static int opCount;
	static int unusedCounter;
	static int checkCount;
	static int releaseCount;
	static int clearAllCount;
	final void refreshCaches(int i, int offset) {
		++opCount;
		synchronized (this.cacheA) {
			this.cacheA.expireNodes(false, offset);
		}

		synchronized (this.cacheB) {
			// Only -11153 leaves pendingMode untouched.
			if (i != -11153) {
				pendingMode = -80;
			}

			this.cacheB.expireNodes(false, offset);
		}

		synchronized (this.cacheC) {
			this.cacheC.expireNodes(false, offset);
		}
	}
	boolean enabled;
	static int updateCount;
	static int lookupCount;
	final void setEnabled(byte seed, boolean isEnabled) {
		++toggleCount;
		// A call with the current value does nothing. A change clears all three caches through
		// clearCaches(-110), which keeps secondaryFileSystem because -110 is below -26.
		if (isEnabled != this.enabled) {
			this.enabled = isEnabled;
			int divisorCheck = -119 % ((-25 - seed) / 44);
			this.clearCaches(-110);
		}
	}
	static int toggleCount;
	static int resetCount;
	static final boolean isCompatible(int id, int threshold, int mode) {
		++checkCount;
		// ~mode == -12 means mode 11, which is treated as 10. Modes 5 to 8 then become 4, so 7
		// gives 4.
		if (~mode == -12) {
			mode = 10;
		}

		LocDefinition locDefinition = DefinitionStore.locDefinitions.getDefinition(0, id);
		if (mode >= 5 && mode <= 8) {
			mode = 4;
		}

		if (threshold < 9) {
			lookupBuffer = null;
		}

		return locDefinition.areModelsLoaded(mode, -4);
	}
	final void clearSecondary(byte level) {
		synchronized (this.cacheB) {
			this.cacheB.clear(-11294);
		}

		releaseCount++;
		synchronized (this.cacheC) {
			this.cacheC.clear(-11294);
		}

		// cacheA is left as it is; a level of -87 or more also drops the cacheB reference.
		if (level >= -87) {
			this.cacheB = null;
		}
	}
	final void setSlot(int slot, int offset) {
		++updateCount;
		this.currentSlot = slot;
		synchronized (this.cacheB) {
			// With offset 0 the clear code is -11294, as in the other clears. Any nonzero offset
			// also drops fileSystem.
			this.cacheB.clear(offset - 11294);
		}

		if (offset != 0) {
			this.fileSystem = null;
		}

		synchronized (this.cacheC) {
			this.cacheC.clear(-11294);
		}
	}
	final void clearCaches(int threshold) {
		if (threshold >= -26) {
			this.secondaryFileSystem = null;
		}

		synchronized (this.cacheA) {
			this.cacheA.clear(-11294);
		}

		resetCount++;
		synchronized (this.cacheB) {
			this.cacheB.clear(-11294);
		}

		synchronized (this.cacheC) {
			this.cacheC.clear(-11294);
		}

	}
	final CachedDefinition getEntry(int id, int flag) {
		++lookupCount;
		CachedDefinition entry;
		synchronized (this.cacheA) {
			entry = (CachedDefinition) this.cacheA.get((byte) 120, id);
		}

		if (entry != null) {
			return entry;
		} else {
			byte[] data;
			// The file is read while holding the fileSystem lock. Its group and file numbers both
			// come from id, through ViewportType.unsignedShift and
			// DefaultOnStateHandler.maskLow7Bits.
			synchronized (this.fileSystem) {
				data = this.fileSystem.getFile(ViewportType.unsignedShift(-16, id), -18047,
						DefaultOnStateHandler.maskLow7Bits(id, (byte) -58));
			}

			if (flag != 0) {
				this.setEnabled((byte) 17, true);
			}

			entry = new CachedDefinition();
			entry.owner = this;
			entry.id = id;
			// A missing file still gives an undecoded entry that goes through postDecode and is
			// cached, so later lookups of that id skip the file system.
			if (data != null) {
				entry.decode(new Streams(data), (byte) 112);
			}

			entry.postDecode((byte) 20);
			synchronized (this.cacheA) {
				this.cacheA.putObject(id, 16337, entry);
			}

			return entry;
		}
	}
	public static void clearIdBuffer(boolean clear) {
		if (clear) {
			lookupBuffer = null;
		}

	}

	TextureSums(Record record, int capacity, boolean enabled, FileSystem fileSystem, FileSystem secondaryFileSystem) {
		try {
			this.record = record;
			this.fileSystem = fileSystem;
			this.enabled = enabled;
			this.secondaryFileSystem = secondaryFileSystem;
			if (null != this.fileSystem) {
				// With a file system present, asks for the file count of its last group (group
				// count minus one) and discards the result.
				int lastIndex = this.fileSystem.getGroupCount(true) - 1;
				this.fileSystem.getFileCount(lastIndex, (byte) 122);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "kia.<init>(" + (record != null ? "{...}" : "null") + ','
					+ capacity + ',' + enabled + ',' + (fileSystem != null ? "{...}" : "null") + ','
					+ (secondaryFileSystem != null ? "{...}" : "null") + ')');
		}
	}
}
