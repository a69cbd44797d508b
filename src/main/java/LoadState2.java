/**
 * Pairs two resource handles with active and suspended flags, and hosts loading-screen helpers.
 * isActive is true only for stage -124 with active set and suspended clear; release frees the
 * primary handle and, for stage 60 or more, clears active. areCachesReady returns true at once for
 * stage below 122; otherwise each of five loading-screen assets still null is loaded if its group
 * is ready, so repeated calls fill them in and true comes back once every asset is present.
 * findSegmentIndex returns the first segment whose start plus length exceeds pos, else the last:
 * starts {0, 10, 25}, lengths {10, 15, 5}, nextId 3 give 1 for pos 12 and 2 for pos 40.
 */
final class LoadState2 {
	static int readyCheckCount;
	ResourceHandle primary;
	boolean suspended;
	static int releaseCount;
	ResourceHandle secondary;
	boolean active;
	static int activeCheckCount;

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
		if (stage != -124) {
			return false;
		}
		if (active && !suspended) {
			return true;
		}
		return false;
	}

	static final boolean areCachesReady(byte stage) {
		readyCheckCount++;
		if (stage < 122) {
			return true;
		}
		boolean ready = true;
		if (LoadingScreen.backgroundSprite == null) {
			if (!SpriteArchive.archive8.isGroupReady(LoadingScreen.backgroundGroup, 9330)) {
				ready = false;
			} else {
				LoadingScreen.backgroundSprite = FileIndex.load(SpriteArchive.archive8, LoadingScreen.backgroundGroup, 0);
			}
		}
		if (LoadingScreen.barSprite == null) {
			if (!SpriteArchive.archive8.isGroupReady(CollisionMap.unusedCountB, 9330)) {
				ready = false;
			} else {
				LoadingScreen.barSprite = FileIndex.load(SpriteArchive.archive8, CollisionMap.unusedCountB, 0);
			}
		}
		if (LoadingScreen.frameSprite == null) {
			if (!SpriteArchive.archive8.isGroupReady(LoadingScreen.frameGroup, 9330)) {
				ready = false;
			} else {
				LoadingScreen.frameSprite = FileIndex.load(SpriteArchive.archive8, LoadingScreen.frameGroup, 0);
			}
		}
		if (LoadingScreen.view == null) {
			if (!LoadingArchives.archive13.isGroupReady(LoadingScreen.fontGroup, 9330)) {
				ready = false;
			} else {
				LoadingScreen.view = CacheEntry2.loadView(true, LoadingScreen.fontGroup, LoadingArchives.archive13);
			}
		}
		if (LoadingScreen.glyphs == null) {
			if (!SpriteArchive.archive8.isGroupReady(LoadingScreen.fontGroup, 9330)) {
				ready = false;
			} else {
				LoadingScreen.glyphs = FileIndex.loadArray(SpriteArchive.archive8, LoadingScreen.fontGroup, 0);
			}
		}
		return ready;
	}

	static final int findSegmentIndex(int pos) {
		int result = -1;
		for (int segment = 0; segment < ActionState.nextId - 1; segment++) {
			if (pos < SegmentLayout.segmentStarts[segment] + SegmentLayout.segmentLengths[segment]) {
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
