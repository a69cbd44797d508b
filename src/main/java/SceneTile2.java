/**
 * Describes a block of tiles (level, origin, sizes, mode) that can be copied with a new origin and
 * size, and hosts the static renderScene that drives one frame of scene drawing. renderScene first
 * derives the tile window around the camera tile. It then either builds a corner-occlusion grid or
 * points both visibility grids at an all-true array, releases pooled occluders, and runs an
 * optional secondary pass before the main pass. With threaded rendering it splits the clip width
 * into strips, syncs slots around the passes, and nudges the first split by one step per frame
 * based on two measured durations.
 */
final class SceneTile2 {
	/**
	 * The first colour of the background gradient the flat scene menu pick draws behind the scene
	 * (Audio.gradientB is the second; ResourceSub32Sub11.addSceneMenuOptions). Nothing sets it yet.
	 */
	static int gradientA;

	int stride;
	int minIndex;
	int maxIndex;
	int reserveCount;
	int slotCount;
	static int lookupCount;
	byte mode;
	int flagMask;
	int originY;

	/**
	 * The copy keeps this block's level and mode but takes the given origin and sizes. A nonzero
	 * guard also builds a slot array that is discarded.
	 */
	final SceneTile2 copyWith(int sizeZ, int originY, int sizeX, int guard) {
		copyCount++;
		if (guard != 0)
			getDefaultSlots((byte) -105);
		return new SceneTile2(level, originY, sizeX, sizeZ, mode);
	}

	int anchorX;
	int anchorZ;
	static int copyCount;
	static int cacheHits;

	final FrameDefinition getLevelData(int guard) {
		int unusedMod = 107 % ((2 - guard) / 42);
		lookupCount++;
		// Data comes from a loader cache keyed by this block's level.
		return LevelDataLoader.loadCachedData((byte) -67, level);
	}

	static int nodeCount;
	/** The file id of the p12_full font in the sprite archive, looked up when the fonts are loaded. */
	static int p12FullIndex;

	static final UnderlayDefinitionHolder[] getDefaultSlots(byte guard) {
		if (guard < 27)
			resetCount = -81;
		nodeCount++;
		// A fresh three-element array is built on each call, so callers can replace its elements
		// without affecting other calls.
		return new UnderlayDefinitionHolder[] { DepthFormats.defaultHolder, SlotTable.defaultHolder, SlotDefaults.defaultHolder };
	}

	int unusedPending;
	static int resetCount;
	private int level;
	int sizeX;
	int sizeZ;
	SceneTile2 next;

	public static void resetMasks(byte guard) {
		if (guard < 93)
			masks = null;
		masks = null;
	}

	static int copyShortsCount;

	static final short[] copyShorts(int length, short[] source, int offset) {
		copyShortsCount++;
		// A new array is allocated on every call, so the result never aliases source.
		short[] result = new short[length];
		ArrayCopier.copy(source, offset, result, 0, length);
		return result;
	}

	static int flushCount = 0;
	static int[] masks = { 2047, 16383, 65535 };
	/**
	 * The most particles there may be for emitters to go on emitting, for each particle setting
	 * (Player.cacheLevel): none, half the pool of 1024, the whole pool.
	 */
	static int[] levelLimits = { 0, 512, 1024 };

	static final void renderScene(int originX, int baseTileX, int zoom, int baseTileY, byte[][][] heights,
								  int[] indexA, int[] indexB, int[] indexC, int[] indexD, int[] indexE,
								  int plane, byte detail, int spareA, int spareB, boolean forceRedraw,
								  boolean reuseFlag, int clipIndex, int clipExtra, boolean lowDetail) {
		HighDetailFlag.active = true;
		RenderCapabilities.supported = (SceneSetup.toolkit.getMaxLights() > 0);
		OcclusionSettings.enabled = reuseFlag;
		// Camera tile coordinates come from world coordinates by dropping the tile scale bits.
		UnderlayDefinition.centerTileX = baseTileX >> TileScale.shift;
		GameState.reserved = baseTileY >> TileScale.shift;
		SceneTile.spareCount = baseTileX;
		RecyclableNode.lastValue = baseTileY;
		FadeSettings.unusedCounterInt = zoom;
		// The window spans regionOffset tiles on each side of the centre. A negative start is
		// clamped to 0 and the cut amount is kept: centre 10 with offset 25 gives start -15,
		// stored as offset 15 and start 0.
		SceneBounds.defaultMode = UnderlayDefinition.centerTileX - BoxOccluder.regionOffset;
		if (SceneBounds.defaultMode < 0) {
			BaseX.offset = -SceneBounds.defaultMode;
			SceneBounds.defaultMode = 0;
		} else
			BaseX.offset = 0;
		LocationSpawn.spawnTimer = GameState.reserved - BoxOccluder.regionOffset;
		if (LocationSpawn.spawnTimer < 0) {
			ClipOffsets.unusedCounter = -LocationSpawn.spawnTimer;
			LocationSpawn.spawnTimer = 0;
		} else
			ClipOffsets.unusedCounter = 0;
		// Upper bounds are capped at the map dimensions, so centre 10 with offset 25 on a 20-tile
		// map ends at 20.
		UpperBoundX.copyFlag = UnderlayDefinition.centerTileX + BoxOccluder.regionOffset;
		if (UpperBoundX.copyFlag > MapHeightLimit.limit)
			UpperBoundX.copyFlag = MapHeightLimit.limit;
		ObjectDefinition2.cachedTimer = GameState.reserved + BoxOccluder.regionOffset;
		if (ObjectDefinition2.cachedTimer > MapLength.unusedCounterE)
			ObjectDefinition2.cachedTimer = MapLength.unusedCounterE;
		// Both grid references are saved because the non-occlusion branch swaps them for the
		// shared all-true array.
		boolean savedFirst[][] = BlockMap.blocked;
		boolean savedSecond[][] = TextureUploader.pointVisibility;
		if (OcclusionSettings.enabled) {
			// A tile stays visible unless all four of its corners share an occlusion bit.
			for (int row = 0; row < (BoxOccluder.regionOffset + BoxOccluder.regionOffset) + 2; row++) {
				// left and current carry this row's corner results for the previous two columns.
				// Writing rowBuffer two columns late keeps the previous row's values at col-1 and
				// col readable for the mask.
				int left = 0;
				int current = 0;
				for (int col = 0; col < (BoxOccluder.regionOffset + BoxOccluder.regionOffset) + 2; col++) {
					if (col > 1)
						CameraRotation.rowBuffer[col - 2] = left;
					left = current;
					int sx = UnderlayDefinition.centerTileX - BoxOccluder.regionOffset + row;
					int sy = GameState.reserved - BoxOccluder.regionOffset + col;
					if (sx < 0 || sy < 0 || sx >= MapHeightLimit.limit || sy >= MapLength.unusedCounterE) {
						// Corners outside the map get -1, with all bits set, so they never clear a
						// bit from the four-corner AND.
						current = -1;
						TextureUploader.pointVisibility[row][col] = false;
					} else {
						int worldX = sx << TileScale.shift;
						int worldZ = sy << TileScale.shift;
						// The tested segment starts below the lowest region's ground by 1000 <<
						// (shift - 7) units (4000 for a shift of 9) and ends at the top ground
						// plus the ceiling offset.
						int lowY = LightMesh.regions[LightMesh.regions.length - 1]
								.getHeight(sy, sx, (byte) -25) - (1000 << TileScale.shift - 7);
						int highY = DefaultSceneArray.defaultGrounds != null
								? DefaultSceneArray.defaultGrounds[0].getHeight(sy, sx, (byte) -36) + CeilingOffset.amount
								: LightMesh.regions[0].getHeight(sy, sx, (byte) -94) + CeilingOffset.amount;
						current = clipIndex >= 0
								? SceneSetup.toolkit.hitTest(worldX, lowY, worldZ, worldX, highY, worldZ, clipIndex)
								: SceneSetup.toolkit.hitTest(worldX, lowY, worldZ, worldX, highY, worldZ);
						// A hit result of 0 marks the corner point itself as visible.
						TextureUploader.pointVisibility[row][col] = current == 0;
					}
					if (row > 0 && col > 0) {
						// Cell (row-1, col-1) combines its two corners from the previous row
						// (buffer) with its two from this row (left, current), and is flagged when
						// no bit is common to all four.
						int mask = CameraRotation.rowBuffer[col - 1] & CameraRotation.rowBuffer[col] & left & current;
						BlockMap.blocked[row - 1][col - 1] = mask == 0;
					}
				}
				// The last two corners of the row are stored after the loop, since the delayed
				// write never reaches them.
				CameraRotation.rowBuffer[BoxOccluder.regionOffset
						+ BoxOccluder.regionOffset] = left;
				CameraRotation.rowBuffer[(BoxOccluder.regionOffset
						+ BoxOccluder.regionOffset) + 1] = current;
			}
			// With a clip index the high-detail flag is switched off and no location filtering
			// runs. Otherwise the five index arrays are installed before LocFilter.process runs.
			if (clipIndex >= 0)
				HighDetailFlag.active = false;
			else {
				IndexStore.indices = indexA;
				EnvelopeParams.indices = indexB;
				CacheKey.indices = indexC;
				IndexHolder.indices = indexD;
				ColorTable.indices = indexE;
				LocFilter.process(plane, (byte) 96, SceneSetup.toolkit);
			}
		} else {
			// The all-true grid is allocated once and reused. It is refilled on every call because
			// it is installed as both visibility grids.
			if (VisibilityCache.allVisible == null)
				VisibilityCache.allVisible = new boolean[(MapHeightLimit.limit + MapHeightLimit.limit)
						+ 1][MapLength.unusedCounterE + MapHeightLimit.limit + 1];
			for (int rowIndex = 0; rowIndex < VisibilityCache.allVisible.length; rowIndex++) {
				for (int colIndex = 0; (colIndex < VisibilityCache.allVisible[0].length); colIndex++)
					VisibilityCache.allVisible[rowIndex][colIndex] = true;
			}
			TextureUploader.pointVisibility = VisibilityCache.allVisible;
			BlockMap.blocked = VisibilityCache.allVisible;
			// Without occlusion the window widens to the whole map.
			SceneBounds.defaultMode = 0;
			LocationSpawn.spawnTimer = 0;
			UpperBoundX.copyFlag = MapHeightLimit.limit;
			ObjectDefinition2.cachedTimer = MapLength.unusedCounterE;
			HighDetailFlag.active = false;
		}
		ColorTable.prepare(SceneSetup.toolkit, (byte) -80);
		// Unless the registry is retained, each occluder is detached from its owner and returned
		// to the pool.
		if (!AnimationUtils.occluderRegistry.retained) {
			EntityList entityList = AnimationUtils.occluderRegistry.occluders;
			for (OccluderNode occluder = (OccluderNode) entityList.first((byte) 95); occluder != null; occluder = (OccluderNode) entityList
					.next(0)) {
				occluder.release(30305);
				StateHandler.returnToPool(occluder, (byte) -33);
			}
		}
		if (RenderCapabilities.supported) {
			// Light transforms are updated only when the toolkit reports at least one light.
			for (int objIndex = 0; objIndex < FieldDecoder.state; objIndex++)
				ObjectTypes.transforms[objIndex].update(false, originX, forceRedraw);
		}
		if (BlockMap.threadedRendering) {
			ViewportCache.savedViewport = SceneSetup.toolkit.getViewport();
			SceneSetup.toolkit.getClipBounds(ViewportBounds.values);
			// The clip width is split into nextId strips, and split i sits at stepWidth*(i+1) plus
			// its adjustment. Width 800 with 2 strips gives stepWidth 400 and a first split at 400
			// + adjustments[0].
			int stepWidth = (ViewportBounds.values[2] - ViewportBounds.values[0]) / ActionState.nextId;
			for (int stepIndex = 0; stepIndex < ActionState.nextId - 1; stepIndex++)
				SplitPositions.positions[stepIndex] = stepWidth * (stepIndex + 1)
						+ FriendTable.adjustments[stepIndex];
			for (int passIndex = 0; passIndex < SlotTable.slots.length; passIndex++)
				SlotTable.slots[passIndex].sync();
		}
		// The secondary tile pass runs first, inside its own fog push and pop and with region maps
		// selected, so the main pass below runs with both restored.
		if (SecondaryLayer.secondaryTiles != null) {
			if (BlockMap.threadedRendering)
				SlotAssigner.assignSlots(0);
			RegionMapSelector.selectRegionMaps(true);
			SceneSetup.toolkit.pushFog(-1, 1583160, 40, 127);
			BlockMapRenderer.renderScene(true, heights, plane, detail, clipIndex, clipExtra, lowDetail);
			if (BlockMap.threadedRendering)
				StateHolder.flush();
			SceneSetup.toolkit.popFog();
			RegionMapSelector.selectRegionMaps(false);
		}
		BlockMapRenderer.renderScene(false, heights, plane, detail, clipIndex, clipExtra, lowDetail);
		if (BlockMap.threadedRendering) {
			// Level visibility is saved before slots are reassigned and synced, and restored after
			// the flush below.
			for (int copyIndex = 0; copyIndex < PlaneInfo.planeCount; copyIndex++)
				VisibilityBackup.saved[copyIndex] = client.levelVisibility[copyIndex];
			SlotAssigner.assignSlots(0);
			for (int passB = 0; passB < SlotTable.slots.length; passB++)
				SlotTable.slots[passB].sync();
		}
		if (BlockMap.threadedRendering) {
			StateHolder.flush();
			for (int copyIndex2 = 0; copyIndex2 < PlaneInfo.planeCount; copyIndex2++)
				client.levelVisibility[copyIndex2] = VisibilityBackup.saved[copyIndex2];
			// When this counter is 2, the first split's adjustment moves by one per frame: up when
			// the first duration is shorter, down when it is longer. Each move is gated by
			// comparing the split position with a clip edge.
			if (ResourceCache.unusedCounter == 2) {
				if (SplitTimings.durations[0] < SplitTimings.durations[1]) {
					if ((FriendTable.adjustments[0] + SplitPositions.positions[0]) > ViewportBounds.values[0])
						FriendTable.adjustments[0]++;
				} else if (SplitTimings.durations[0] > SplitTimings.durations[1]) {
					if ((FriendTable.adjustments[0] + SplitPositions.positions[0]) < ViewportBounds.values[2])
						FriendTable.adjustments[0]--;
				}
			}
		}
		// Grids are restored only here because only the non-occlusion branch replaced them.
		if (!OcclusionSettings.enabled) {
			BlockMap.blocked = savedFirst;
			TextureUploader.pointVisibility = savedSecond;
		}
		OcclusionDebug.drawOcclusionDebug();
	}

	/**
	 * Anchor, stride, index and count fields are left at their defaults.
	 */
	SceneTile2(int level, int originY, int sizeX, int sizeZ, byte mode) {
		this.mode = mode;
		this.level = level;
		this.sizeX = sizeX;
		this.sizeZ = sizeZ;
		this.originY = originY;
	}
}
