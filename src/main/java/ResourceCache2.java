/**
 * Loads ModelDefinition entries by id from a data file system and memoizes them in cacheA, with
 * cacheB kept as a second node cache. Each cache is locked on its own object for every access. The
 * remaining methods clear, release or expire entries in both caches, and static counters record
 * the calls.
 */
final class ResourceCache2 {
	static int flushCount;
	private FileSystem dataFs;
	static int clearCount;
	FileSystem indexFs;
	private NodeCache cacheA = new NodeCache(64);
	static int loaderCreateCount;
	static int getCount;
	static ArgumentType defaultArgument = new ArgumentType(13, 0, 1, 0);
	static int resetCount;
	static SoundMixer soundMixer;
	NodeCache cacheB = new NodeCache(60);
	static int setIndexCount;
	static int drawCount;
	int lastIndex;
	/**
	 * When code is not 95, indexFs is also dropped, and this happens while cacheA's lock is held.
	 */
	final void clearCaches(byte code) {
		synchronized (cacheA) {
			cacheA.clear(-11294);
			if (code != 95) {
				indexFs = null;
			}
		}
		clearCount++;
		synchronized (cacheB) {
			cacheB.clear(-11294);
		}
	}

	final void resetCaches(int code) {
		synchronized (cacheA) {
			cacheA.releaseInUse(-128);
		}
		resetCount++;
		synchronized (cacheB) {
			cacheB.releaseInUse(-128);
		}
		if (code >= -70) {
			drawLineSpan(-123, 29, 44, 95, -52);
		}
	}

	/**
	 * Builds a RotationTableB by reflection and returns null on any Throwable. A keepMixer of
	 * false also clears soundMixer.
	 */
	static final RotationTableB createLoader(boolean keepMixer) {
		loaderCreateCount++;
		if (!keepMixer) {
			soundMixer = null;
		}
		try {
			return (RotationTableB) Class.forName("RotationTableB").newInstance();
		} catch (Throwable throwable) {
			return null;
		}
	}

	/**
	 * Only kind 60 draws anything. The two ends are ordered so that fillSpan gets the smaller one
	 * first: from 50 and to 20 fill 20 to 50 on Raster.rows[row].
	 */
	static final void drawLineSpan(int from, int row, int x, int kind, int to) {
		if (kind == 60) {
			if (to < from) {
				Raster.fillSpan(x, to, from, -22816, Raster.rows[row]);
			} else {
				Raster.fillSpan(x, from, to, -22816, Raster.rows[row]);
			}
			drawCount++;
		}
	}

	public static void releaseStaticResources(byte code) {
		int check = -45 / ((16 - code) / 48);
		defaultArgument = null;
		soundMixer = null;
	}

	final void setIndex(int index, int code) {
		lastIndex = index;
		if (code == 21439) {
			setIndexCount++;
			synchronized (cacheB) {
				// With code 21439 the argument is 21439 ^ 0xffff805d, which is -11294, the same
				// value the other clear calls pass.
				cacheB.clear(code ^ 0xffff805d);
			}
		}
	}

	final void flushCaches(int id, int code) {
		if (code > -36) {
			createLoader(false);
		}
		flushCount++;
		synchronized (cacheA) {
			cacheA.expireNodes(false, id);
		}
		synchronized (cacheB) {
			cacheB.expireNodes(false, id);
		}
	}

	/**
	 * Reads the group count of dataFs, takes the last group (count - 1) and asks for its file
	 * count. A RuntimeException is rewrapped with each object argument shown as {...} or null.
	 */
	ResourceCache2(Record record, int size, FileSystem dataFs, FileSystem indexFs) {
		try {
			this.dataFs = dataFs;
			this.indexFs = indexFs;
			int lastEntry = this.dataFs.getGroupCount(true) - 1;
			this.dataFs.getFileCount(lastEntry, (byte) 124);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jj.<init>(" + (record != null ? "{...}" : "null") + ',' + size + ',' + (dataFs != null ? "{...}" : "null") + ',' + (indexFs != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * On a cache miss this reads the file whose group and file ids are derived from id, decodes it
	 * when present and caches the result. A missing file still yields, and caches, an undecoded
	 * definition that carries the key and a back-reference to this cache.
	 */
	final ModelDefinition loadEntry(int id, int code) {
		getCount++;
		ModelDefinition model;
		synchronized (cacheA) {
			model = (ModelDefinition) cacheA.get((byte) 112, id);
		}
		if (model != null) {
			return model;
		}
		if (code != 64) {
			indexFs = null;
		}
		byte[] data;
		synchronized (dataFs) {
			data = dataFs.getFile(OggStreamHandler.shiftRightUnsigned(-94, id), -18047, DisplayListCache.maskToByte(true, id));
		}
		model = new ModelDefinition();
		model.cacheKey = id;
		model.resourceCache = this;
		if (data != null) {
			model.decodeAll(new Streams(data), true);
		}
		synchronized (cacheA) {
			// With code 64 the second argument is 64 ^ 0x3f91, which is 16337.
			cacheA.putObject(id, code ^ 0x3f91, model);
		}
		return model;
	}
}
