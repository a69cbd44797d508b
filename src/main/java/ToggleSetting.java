/**
 * A StateHandler for a 0-or-1 toggle that also holds scene helpers. createCollisionMap builds a
 * padded CollisionMap. flood attaches a spanning entity to every tile it covers and links it into
 * a render list or the extra entity queue. setState here stores the value only when check is below
 * -7, the opposite direction from the other settings in this document. flood writes into shared
 * static tile grids, render list heads and the extra entity list.
 */
final class ToggleSetting extends StateHandler {
	@Override
	final void setState(int i, byte check) {
		if (check < -7) {
			setCount2++;
			state = i;
		}
	}

	ToggleSetting(StateOwner preferences) {
		super(preferences);
	}

	@Override
	final int computeDefault(int i) {
		zeroCount++;
		if (i > -14) {
			computeDefault(-8);
		}
		return 1;
	}

	ToggleSetting(int i, StateOwner preferences) {
		super(i, preferences);
	}

	static final CollisionMap createCollisionMap(int height, int width, int check) {
		gridCount++;
		if (check <= 106) {
			flood(null, true);
		}
		CollisionMap pathGrid = new CollisionMap();
		// Origin (-1, -1) and a margin of 6 on each axis: a 104 by 104 request gives a 110 by 110
		// flags array, which reset(-1) then prepares.
		pathGrid.originY = -1;
		pathGrid.width = width + 6;
		pathGrid.height = 5 + height + 1;
		pathGrid.originX = -1;
		pathGrid.flags = new int[pathGrid.width][pathGrid.height];
		pathGrid.reset(-1);
		return pathGrid;
	}

	@Override
	final void reset(int i) {
		// Throws ArithmeticException for i from -105 to -11 before the state is touched; otherwise
		// any state other than 0 or 1 becomes 1.
		int ignored = -92 / ((-58 - i) / 48);
		countB++;
		if (state != 1 && state != 0)
			state = computeDefault(-120);
	}

	final int getState(int i) {
		countC++;
		// Any argument other than 43 first runs reset(98), whose divisor is -3, so the state is
		// normalised before it is returned.
		if (i != 43)
			reset(98);
		return state;
	}

	@Override
	final int resolveState(int i, byte check) {
		countD++;
		if (check != 69)
			return 31;
		return 1;
	}

	public static void releaseTables(int i) {
		if (i <= 115)
			releaseTables(-13);
		gridSizes = null;
		blockedFlags = null;
	}

	static final boolean flood(SpanningEntity entity, boolean deferred) {
		// Compares references, not contents: true only when the active scene array is the default
		// grounds array, which also selects render list 1 below.
		boolean alternateActive = SceneState.scenes == DefaultSceneArray.defaultGrounds;
		int tileValue = 0;
		short tileShort = 0;
		byte tileByte = 0;
		// Bounds are refreshed first; an entity with any part outside the map is rejected with
		// false and nothing is linked.
		entity.updateBounds(32082);
		if (entity.minX >= 0 && entity.minZ >= 0 && entity.maxX < ByteStore.mapSize && entity.maxZ < SceneSize.mapLength) {
			short maxOffset = 0;
			for (int x = entity.minX; x <= entity.maxX; x++) {
				for (int y = entity.minZ; y <= entity.maxZ; y++) {
					SceneTile tile = TileLookup.getTile(entity.plane, x, y);
					if (tile != null) {
						// Each covered tile gets a node from obtainNode appended at the tail of
						// its locations list, keeping earlier entries ahead of it.
						RecyclableNode node = ClientHelpers.obtainNode(entity, -48);
						RecyclableNode last = tile.locations;
						if (last != null) {
							// walk to the end of the tile's node list
							for (; last.next != null; last = last.next) {
							}
							last.next = node;
						} else {
							tile.locations = node;
						}
						// Bits 24 to 31 mark a tile whose value is set; the last such tile in
						// x-then-y order supplies the value, short and byte copied below.
						if (alternateActive && (TileValueGrid.values[x][y] & ~0xffffff) != 0) {
							tileValue = TileValueGrid.values[x][y];
							tileShort = TileShortGrid.values[x][y];
							tileByte = TileByteGrid.values[x][y];
						}
						// Only non-deferred entities track the tallest decoration height under
						// their footprint.
						if (!deferred && tile.decoration != null && tile.decoration.height > maxOffset)
							maxOffset = (short) tile.decoration.height;
					}
				}
			}
			// Spreads the recorded triple to every covered tile whose top byte is zero; tiles
			// already marked keep their own values.
			if (alternateActive && (tileValue & ~0xffffff) != 0) {
				for (int x = entity.minX; x <= entity.maxX; x++) {
					for (int y = entity.minZ; y <= entity.maxZ; y++) {
						if ((TileValueGrid.values[x][y] & ~0xffffff) == 0) {
							TileValueGrid.values[x][y] = tileValue;
							TileShortGrid.values[x][y] = tileShort;
							TileByteGrid.values[x][y] = tileByte;
						}
					}
				}
			}
			if (deferred) {
				// Deferred entities are only queued; extraCount is the next free slot and grows by
				// one.
				ExtraEntityList.extraEntities[EntityCounts.extraCount++] = entity;
			} else {
				// Entities are pushed at the head, so each list runs newest first; only the
				// secondary list sets dynamicChanged.
				int listIndex = SceneState.scenes == DefaultSceneArray.defaultGrounds ? 1 : 0;
				if (entity.isPrimaryGroup(-122)) {
					if (entity.isFirstSubgroup(-99)) {
						entity.next = PrimaryRenderLists.heads[listIndex];
						PrimaryRenderLists.heads[listIndex] = entity;
					} else {
						entity.next = SceneLayers.secondaryHeads[listIndex];
						SceneLayers.secondaryHeads[listIndex] = entity;
						RegionLoader.dynamicChanged = true;
					}
				} else {
					entity.next = DefaultRenderLists.heads[listIndex];
					DefaultRenderLists.heads[listIndex] = entity;
				}
			}
			// drawHeight drops by the tallest decoration found, so 120 becomes 90 over a
			// decoration of height 30.
			if (!deferred)
				entity.drawHeight -= maxOffset;
			return true;
		}
		return false;
	}

	static int setCount2;

	static int zeroCount;

	static int countB;

	static int countC;

	static boolean[][] blockedFlags = {new boolean[4], new boolean[4], {false, false, true, false}, {false, false, true, false}, {false, false, true, false}, {false, false, true, false}, {true, false, true, false}, {true, false, false, true}, {true, false, false, true}, new boolean[4], new boolean[4], new boolean[4], new boolean[4]};

	static int spareCount;

	static int countD;

	static int gridCount;

	static int[][] gridSizes = {{6, 6}, {6, 6}, {6, 5, 5}, {5, 6, 5}, {5, 5, 6}, {6, 5, 5}, {5, 0, 4, 1}, {7, 7, 1, 2}, {7, 1, 2, 7}, {8, 9, 4, 0, 8, 9}, {0, 8, 9, 8, 9, 4}, {11, 0, 10, 11, 4, 2}, {6, 6}, {7, 7, 1, 2}, {7, 7, 1, 2}};
}
