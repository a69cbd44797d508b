/**
 * Loads decoded objects from archive 26 of a file system on demand and keeps them in a 256-entry
 * node cache: a lookup checks the cache, else reads and decodes the file and stores the result.
 * The cache and the file system each have their own monitor, and getCachedObject never holds both
 * at once. The static part holds a shared audio thread reference, resets selection state, and
 * rewrites graphics preferences before refreshing the screen view and scene.
 */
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
			// A null file system fails here with a NullPointerException, which the catch wraps
			// together with the constructor's arguments.
			this.fileSystem.getFileCount(26, (byte) 92);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ou.<init>(" + (record != null ? "{...}" : "null") + ',' + id
					+ ',' + (fileSystem != null ? "{...}" : "null") + ')');
		}
	}

	final CachedObject getCachedObject(int id, int key) {
		lookupCount++;
		// Any key other than -7513 also clears activeThread before the lookup.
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
			// With key -7513 the derived arguments are -18047 here and 16337 for putObject.
			data = fileSystem.getFile(26, key - 10534, id);
		}
		// A missing file still yields an undecoded object that gets cached, so later lookups for
		// that id return it without rereading the file.
		object = new CachedObject();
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
			// Nodes expire only when mode is exactly 256; other modes just count the call.
			if (mode == 256)
				cache.expireNodes(false, id);
		}
	}

	final void clearCache(int i) {
		synchronized (cache) {
			cache.clear(-11294);
			// Any argument but 26 also calls removeFromCache with mode -126, which expires
			// nothing; the monitor is reentrant, so the nested lock does not block.
			if (i != 26)
				removeFromCache(101, -126);
		}
		flushCount++;
	}

	final void trimCache(byte level) {
		// Levels below 28 do nothing and are not counted.
		if (level >= 28) {
			synchronized (cache) {
				cache.releaseInUse(-127);
			}
			trimCount++;
		}
	}

	public static void resetActive(int i) {
		// Whatever i is, activeThread ends up null.
		if (i != 1)
			activeThread = null;
		activeThread = null;
	}

	static AudioThread activeThread;

	static final void clearSelectionState(int i) {
		SelectionState.defaultIndex = -1;
		// defaultIndex is reset on every call, but the selection is cleared and counted only for
		// -19580.
		if (i == -19580) {
			SelectionHolder.selected = null;
			clearCount++;
		}
	}

	static final void refreshAllSettings(boolean enabled) {
		StartupLoader.preferences.setValue(true, 1, (StartupLoader.preferences.textureDetail));
		refreshCount++;
		StartupLoader.preferences.setValue(true, 1, (StartupLoader.preferences.modelDetail));
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.lightingDetail);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.shadowDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.groundDecoration);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.sceneryDetail);
		// Antialiasing, bloom, high dynamic range and post-processing pass !enabled as their first
		// argument; every other setting passes true.
		StartupLoader.preferences.setValue((!enabled), 1, StartupLoader.preferences.antialiasing);
		StartupLoader.preferences.setValue(true, 1, (StartupLoader.preferences.particleDetail));
		StartupLoader.preferences.setValue(true, 1, (StartupLoader.preferences.fogDetail));
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.skyDetail);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.waterDetail);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.groundBlending);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.drawDistance);
		StartupLoader.preferences.setValue(true, 1, StartupLoader.preferences.characterDetail);
		StartupLoader.preferences.setValue((!enabled), 0, StartupLoader.preferences.bloom);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.depthOfField);
		StartupLoader.preferences.setValue(true, 2, StartupLoader.preferences.renderQuality);
		StartupLoader.preferences.setValue((!enabled), 0, StartupLoader.preferences.highDynamicRange);
		StartupLoader.preferences.setValue(true, 0, StartupLoader.preferences.ambientOcclusion);
		if (enabled)
			activeThread = null;
		// The screen view is refreshed after most settings but before post-processing and CPU
		// usage are set; the scene refresh, flag mark and preferencesDirty come last.
		ScreenView.refreshScreenView((byte) -61);
		StartupLoader.preferences.setValue((!enabled), 0, StartupLoader.preferences.postProcessing);
		StartupLoader.preferences.setValue(true, 4, StartupLoader.preferences.cpuUsage);
		SceneState.refresh((byte) 22);
		DisplayFlags.markFlag(-86);
		ModelLoader.preferencesDirty = true;
	}
}
