final class ObjectCacheLoader {
	private NodeCache cache = new NodeCache(256);
	private FileSystem fileSystem;

	static int removeCount;
	static int refreshCount;
	static int flushCount;
	static int clearCount;
	static int trimCount;
	static int lookupCount;

	ObjectCacheLoader(Record record, int id, FileSystem fileSystem) {
		try {
			this.fileSystem = fileSystem;
			this.fileSystem.getFileCount(26, (byte) 92);
		} catch (RuntimeException runtimeexception) {
			// The message lists the arguments, showing non-null references as "{...}" and null
			// ones as "null".
			throw ErrorWrapper.wrap(runtimeexception, "ou.<init>(" + (record != null ? "{...}" : "null") + ',' + id
					+ ',' + (fileSystem != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * Checks the cache first. The cache and the file system are locked separately, so two threads
	 * missing the same id may both decode it, and the later put replaces the earlier one.
	 */
	final CachedObject getCachedObject(int id, int key) {
		lookupCount++;
		if (key != -7513)
			resetActive(-46);
		CachedObject object;
		synchronized (cache) {
			object = (CachedObject) cache.get((byte) 120, id);
		}
		if (object != null)
			return object;
		byte[] data;
		synchronized (fileSystem) {
			data = fileSystem.getFile(26, key - 10534, id);
		}
		object = new CachedObject();
		// A missing file still yields a default object, and that object is cached, so later
		// lookups for the id skip the file system.
		if (data != null)
			object.decode(new Streams(data), (byte) -73);
		synchronized (cache) {
			cache.putObject(id, key + 23850, object);
		}
		return object;
	}

	final void removeFromCache(int id, int mode) {
		removeCount++;
		synchronized (cache) {
			// Nodes are expired only when mode is 256.
			if (mode == 256)
				cache.expireNodes(false, id);
		}
	}

	final void clearCache(int i) {
		synchronized (cache) {
			cache.clear(-11294);
			if (i != 26)
				removeFromCache(101, -126);
		}
		flushCount++;
	}

	final void trimCache(byte level) {
		if (level >= 28) {
			synchronized (cache) {
				cache.releaseInUse(-127);
			}
			trimCount++;
		}
	}

	/**
	 * activeThread is cleared whatever i is.
	 */
	public static void resetActive(int i) {
		if (i != 1)
			activeThread = null;
		activeThread = null;
	}

	/**
	 * Shared by the mixers; SoundMixer.dispose stops it and clears it once both of its mixer slots
	 * are empty.
	 */
	static AudioThread activeThread;

	static final void clearSelectionState(int i) {
		// defaultIndex is always reset; selected is cleared only when i is -19580.
		SelectionState.defaultIndex = -1;
		if (i == -19580) {
			SelectionHolder.selected = null;
			clearCount++;
		}
	}

	/**
	 * Sets each preference to a fixed level; enabled only flips the first argument for
	 * antialiasing, bloom, high dynamic range and post-processing, and clears activeThread.
	 */
	static final void refreshAllSettings(boolean enabled) {
		GraphicsConfig.preferences.setValue(true, 1, (GraphicsConfig.preferences.textureDetail));
		refreshCount++;
		GraphicsConfig.preferences.setValue(true, 1, (GraphicsConfig.preferences.modelDetail));
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.lightingDetail);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.shadowDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.groundDecoration);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.sceneryDetail);
		GraphicsConfig.preferences.setValue((!enabled), 1, GraphicsConfig.preferences.antialiasing);
		GraphicsConfig.preferences.setValue(true, 1, (GraphicsConfig.preferences.particleDetail));
		GraphicsConfig.preferences.setValue(true, 1, (GraphicsConfig.preferences.fogDetail));
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.skyDetail);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.waterDetail);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.groundBlending);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.drawDistance);
		GraphicsConfig.preferences.setValue(true, 1, GraphicsConfig.preferences.characterDetail);
		GraphicsConfig.preferences.setValue((!enabled), 0, GraphicsConfig.preferences.bloom);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.depthOfField);
		GraphicsConfig.preferences.setValue(true, 2, GraphicsConfig.preferences.renderQuality);
		GraphicsConfig.preferences.setValue((!enabled), 0, GraphicsConfig.preferences.highDynamicRange);
		GraphicsConfig.preferences.setValue(true, 0, GraphicsConfig.preferences.ambientOcclusion);
		if (enabled)
			activeThread = null;
		ScreenView.refreshScreenView((byte) -61);
		GraphicsConfig.preferences.setValue((!enabled), 0, GraphicsConfig.preferences.postProcessing);
		GraphicsConfig.preferences.setValue(true, 4, GraphicsConfig.preferences.cpuUsage);
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		// Marked last, after the screen view and scene have been refreshed.
		SettingsState.changed = true;
	}
}
