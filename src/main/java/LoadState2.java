final class LoadState2 {
	static int readyCheckCount;
	ResourceHandle primary;
	boolean suspended;
	static int releaseCount;
	ResourceHandle secondary;
	boolean active;
	static int activeCheckCount;

	/**
	 * Frees primary without nulling it. active is cleared only when stage is 60 or more.
	 */
	final void release(byte stage) {
		if (primary != null) {
			primary.free(-21765);
		}
		releaseCount++;
		if (stage >= 60) {
			active = false;
		}
	}

	final boolean isActive(byte stage) {
		activeCheckCount++;
		// Any stage other than -124 reports inactive.
		if (stage != -124) {
			return false;
		}
		if (active && !suspended) {
			return true;
		}
		return false;
	}

	/**
	 * A stage below 122 reports ready without checking. Otherwise every missing item whose group
	 * is ready is loaded, even after an earlier one failed, so repeated calls make progress. The
	 * result is true only when none were missing.
	 */
	static final boolean areCachesReady(byte stage) {
		readyCheckCount++;
		if (stage < 122) {
			return true;
		}
		boolean ready = true;
		if (LoadingScreen.backgroundSprite == null) {
			if (!SpriteArchive.fileSystem.isGroupReady(RegionBounds.unusedCount, 9330)) {
				ready = false;
			} else {
				LoadingScreen.backgroundSprite = SpriteData.load(SpriteArchive.fileSystem, RegionBounds.unusedCount);
			}
		}
		if (LoadingBar.barSprite == null) {
			if (!SpriteArchive.fileSystem.isGroupReady(CollisionMap.unusedCountB, 9330)) {
				ready = false;
			} else {
				LoadingBar.barSprite = SpriteData.load(SpriteArchive.fileSystem, CollisionMap.unusedCountB);
			}
		}
		if (LoadingFrame.frameSprite == null) {
			if (!SpriteArchive.fileSystem.isGroupReady(ClipTracker.clipState, 9330)) {
				ready = false;
			} else {
				LoadingFrame.frameSprite = SpriteData.load(SpriteArchive.fileSystem, ClipTracker.clipState);
			}
		}
		if (MenuOptions.loadingView == null) {
			if (!MetricsArchive.fileSystem.isGroupReady(LoadingFont.groupId, 9330)) {
				ready = false;
			} else {
				MenuOptions.loadingView = CacheEntry2.loadView(true, LoadingFont.groupId, MetricsArchive.fileSystem);
			}
		}
		if (LoadingGlyphs.sprites == null) {
			if (!SpriteArchive.fileSystem.isGroupReady(LoadingFont.groupId, 9330)) {
				ready = false;
			} else {
				LoadingGlyphs.sprites = SpriteData.loadAll(SpriteArchive.fileSystem, LoadingFont.groupId);
			}
		}
		return ready;
	}

	/**
	 * Returns the first segment whose end (start plus length) lies past pos. The last segment is
	 * never tested and takes everything beyond. For example, starts 0 and 10 with lengths 10 and
	 * 5, and nextId 3: pos 12 gives 1, and pos 40 gives 2.
	 */
	static final int findSegmentIndex(int pos) {
		int result = -1;
		for (int segment = 0; segment < ActionState.nextId - 1; segment++) {
			if (pos < SegmentLayout.segmentStarts[segment] + FriendTable.segmentLengths[segment]) {
				result = segment;
				break;
			}
		}
		if (result == -1) {
			result = ActionState.nextId - 1;
		}
		return result;
	}

	LoadState2(boolean suspended) {
		this.suspended = suspended;
	}
}
