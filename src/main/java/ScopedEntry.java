final class ScopedEntry {
	EntryHolder holder;
	short shortKey;
	static ImageCache localImage = new ImageCache("LOCAL", "", "local", 4);
	byte keyByte;
	byte valueByte;
	static int updateCalls = 0;
	static int hashCalls = 0;
	static RotationTableB rotationTable = ResourceCache2.createLoader(true);
	static TileOverlay2[] tileOverlays;
	static int idCounter = 0;

	static final int nextUniqueId(int seed) {
		if (seed != 31635)
			tileOverlays = null;
		idCounter++;
		return LocationEntity.menuRefreshCount++;
	}

	static final long hashString(String text, int seed) {
		hashCalls++;
		int length = text.length();
		long hash = 0L;
		for (int index = 0; index < length; index++)
			hash = (hash << -1078998331) + -hash + text.charAt(index);
		int unused = -100 % ((seed - 49) / 51);
		return hash;
	}

	static final int updateLoginState(int code) {
		if (code <= 121)
			nextUniqueId(-83);
		updateCalls++;
		int state;
		if (MemoryInfo.maxHeapMb >= 96) {
			int benchmark = Light.benchmarkDraw(100);
			if (~benchmark < -101) {
				if (benchmark > 500) {
					if (~benchmark >= -1001) {
						state = 2;
						Cache2.applyMediumDetail((byte) -128);
					} else {
						GameLoader.applyLowQuality(28974, true);
						state = 1;
					}
				} else {
					state = 3;
					DetailPresets.applyHighDetail(-2);
				}
			} else {
				ObjectCacheLoader.refreshAllSettings(false);
				state = 4;
			}
		} else {
			state = 1;
			GameLoader.applyLowQuality(28974, true);
		}
		if (~StartupLoader.preferences.toolkit.getState(43) != -1) {
			StartupLoader.preferences.setValue(true, 0,
					StartupLoader.preferences.desiredToolkit);
			ToolkitSwitcher.switchToolkit(false, (byte) -43, 0);
		}
		PreferencesWriter.save(-2);
		return state;
	}

	public static void releaseStatics(byte guard) {
		tileOverlays = null;
		if (guard >= -69)
			updateLoginState(-51);
		rotationTable = null;
		localImage = null;
	}

	ScopedEntry(EntryHolder owner, int key, int byteKey, int byteValue) {
		keyByte = (byte) byteKey;
		valueByte = (byte) byteValue;
		shortKey = (short) key;
		holder = owner;
	}

	/** The third entry table of the scene that SceneStateReset.clearSceneCaches empties (TertiaryCounter.tertiaryCount in use). */
	static Object[] tertiaryEntries;
}
