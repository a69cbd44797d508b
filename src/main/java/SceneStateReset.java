/**
 * Clears scene-wide static tables and queues a timed effect keyed by id and kind. It also reads a
 * config file into a ConfigData.
 */
final class SceneStateReset {
	static int clearCount;
	static boolean flagSet = false;
	/** Whether the world map's elements are tested against the pointer (LocationEntity.updateCameraAndMenus). */
	static boolean enabled;
	static int effectCount;
	static int configLoadCount;

	static final void clearSceneCaches(int i) {
		// Any nonzero argument sets flagSet; queueEffect passes -4.
		if (i != 0) {
			flagSet = true;
		}
		clearCount++;
		if (ArchiveNode.primaryEntries != null) {
			// Slots below each count are nulled before the array is dropped, so any other holder
			// of the same array sees them empty.
			for (int index = 0; ~RegionCounter.primaryCount < ~index; index++) {
				ArchiveNode.primaryEntries[index] = null;
			}
			ArchiveNode.primaryEntries = null;
		}
		if (EntryList.secondaryEntries != null) {
			for (int index = 0; SecondaryCounter.secondaryCount > index; index++) {
				EntryList.secondaryEntries[index] = null;
			}
			EntryList.secondaryEntries = null;
		}
		if (ScopedEntry.tertiaryEntries != null) {
			for (int index = 0; TertiaryCounter.tertiaryCount > index; index++) {
				ScopedEntry.tertiaryEntries[index] = null;
			}
			ScopedEntry.tertiaryEntries = null;
		}
		SelectionNode.activeIndex = -1;
		EntityListA.activeId = -1;
		GameCanvas.gridValues = null;
		GroupEntries.entries = null;
		UnderlayTileOffsets.offsets = null;
	}

	static final void queueEffect(int x, int kind, int levelIndex, int id, boolean append) {
		effectCount++;
		// A long shift uses the low six bits of its count, so kind moves up 32 bits. For example,
		// id 7 and kind 2 give key 0x200000007.
		TimedEntry effect = TimedEntry.lookup(120, id | (long) kind << 432413856, 19);
		if (append) {
			clearSceneCaches(-4);
		}
		effect.markForRemoval(116);
		effect.levelIndex = levelIndex;
		effect.sceneX = x;
	}

	static final ConfigData loadConfigData(FileSystem fileSystem, int flag, int id) {
		// Any nonzero flag returns null without counting or reading.
		if (flag != 0) {
			return null;
		}
		configLoadCount++;
		byte[] data = fileSystem.getFile(id, 82);
		if (data == null) {
			return null;
		}
		return new ConfigData(data);
	}
}
