/**
 * A StateHandler whose state is a level from 0 to 2 that depends on its owner: when the owner
 * reports isLimited or its lightingDetail state is 0, reset forces 0, resolveState reports 3 and
 * isAvailable reports false. It also carries two static helpers. setState calls refreshEntry,
 * which refreshes a TimedEntry under a packed 64-bit key. prepareRegionFiles resets the local
 * player, fills the region file tables around a centre and then hands off to RegionBuilder.build.
 * Most methods count their calls in a static counter of their own.
 */
final class DependentSetting extends StateHandler {
	@Override
	final void setState(int i, byte check) {
		setCount4++;
		state = i;
		// Any check of -7 or more also refreshes the fixed TimedEntry keyed by high -47 and low
		// 103; lower checks only store the state.
		if (check >= -7)
			refreshEntry(-47, -101, 103);
	}

	static final void refreshEntry(int high, int check, int low) {
		if (check != -1)
			unusedDouble = -0.9894869176803579;
		eventCount++;
		// Java keeps only the low six bits of a long shift count, so high is shifted by 32 and
		// OR'd with low, putting high in the upper word; low is sign-extended first, so a negative
		// low would also fill the upper word.
		TimedEntry entry = TimedEntry.lookup(-108, (long) high << -1859034912 | low, 19);
		entry.refreshTimeout(0);
	}

	/**
	 * Only the argument 8 is accepted; any other value returns false before the counter or the
	 * owner is touched.
	 */
	final boolean isAvailable(byte i) {
		if (i != 8)
			return false;
		flagCount++;
		if (owner.isLimited(125))
			return false;
		if (owner.lightingDetail.getState(43) == 0)
			return false;
		return true;
	}

	final int getState(int i) {
		if (i != 43)
			unusedDouble = -0.88687273822033;
		getCount++;
		return state;
	}

	static final void prepareRegionFiles(boolean force) {
		loadCount++;
		SceneConfigurator.configure(StartupLoader.preferences.maxBuildArea.getCurrentState(43), -2);
		// Java keeps the low five bits of an int shift count, so centerX is baseX >> 3 plus
		// resetCount >> 12, and centerY below is poolSize >> 12 plus lastFlag >> 3.
		int centerX = (MapOrigin.baseX >> 674266339) + (TimerState.resetCount >> 864770252);
		int centerY = (SceneSpeed.poolSize >> -1248857204) - -(MapOrigin.lastFlag >> 569707043);
		// Puts the local player on plane 0 at (8, 8) before the tables are rebuilt.
		LocalPlayerHolder.localPlayer.plane = 0;
		PlaneState.currentPlane = 0;
		LocalPlayerHolder.localPlayer.moveTo(8, (byte) 93, 8);
		// All twelve tables are reallocated with 18 slots, and the loops write one slot per
		// region, so the covered area has to stay within 18 regions.
		int size = 18;
		ExtraMapIds.archiveIds = new int[size];
		SecondaryTerrainIds.archiveIds = new int[size];
		ExtraMapFiles.data = new byte[size][];
		RegionKeys.keys = new int[size][4];
		TerrainFiles.terrain = new byte[size][];
		InputStreamStub.locationArchiveIds = new int[size];
		LoadState.locations = new byte[size][];
		RegionList.regionIds = new int[size];
		SecondaryLocationIds.archiveIds = new int[size];
		ItemDefinitionLoader.extraMapBuffers = new byte[size][];
		ItemDefinitionLoader.secondaryLocations = new byte[size][];
		TerrainIds.archiveIds = new int[size];
		int count = 0;
		// Both shifts reduce to 4, so the span is (centerX - mapSize/16)/8 through (centerX +
		// mapSize/16)/8 inclusive; for example centerX 400 and mapSize 96 give 394/8 = 49 through
		// 406/8 = 50.
		for (int regionX = (centerX - (ByteStore.mapSize >> -1303192028)) / 8; ((ByteStore.mapSize >> -340604380) + centerX) / 8 >= regionX; regionX++) {
			// ~regionY >= ~end is the same test as regionY <= end, so the Y span is inclusive like
			// the X span.
			for (int regionY = (-(SceneSize.mapLength >> 713237188) + centerY) / 8; ~regionY >= ~((centerY - -(SceneSize.mapLength >> 721365060)) / 8); regionY++) {
				// The shift count reduces to 8, so the key is regionX * 256 + regionY; region (50,
				// 49) gives 12849.
				int regionKey = regionY + (regionX << 521568424);
				RegionList.regionIds[count] = regionKey;
				// Only the terrain lookup passes the force flag; the l, n, um and ul lookups pass
				// false.
				TerrainIds.archiveIds[count] = MenuBuilder.fileSystem.getFileIndex(force, new StringBuilder().append("m").append(regionX).append("_").append(regionY).toString());
				InputStreamStub.locationArchiveIds[count] = MenuBuilder.fileSystem.getFileIndex(false, new StringBuilder().append("l").append(regionX).append("_").append(regionY).toString());
				ExtraMapIds.archiveIds[count] = MenuBuilder.fileSystem.getFileIndex(false, new StringBuilder().append("n").append(regionX).append("_").append(regionY).toString());
				SecondaryTerrainIds.archiveIds[count] = MenuBuilder.fileSystem.getFileIndex(false, new StringBuilder().append("um").append(regionX).append("_").append(regionY).toString());
				SecondaryLocationIds.archiveIds[count] = MenuBuilder.fileSystem.getFileIndex(false, new StringBuilder().append("ul").append(regionX).append("_").append(regionY).toString());
				// A region with no n file has all its other ids set to -1 as well, whatever those
				// lookups returned.
				if (ExtraMapIds.archiveIds[count] == -1) {
					TerrainIds.archiveIds[count] = -1;
					InputStreamStub.locationArchiveIds[count] = -1;
					SecondaryTerrainIds.archiveIds[count] = -1;
					SecondaryLocationIds.archiveIds[count] = -1;
				}
				count++;
			}
		}
		// ~length < ~i2 is i2 < length, so every slot past the last region gets -1 in the five id
		// tables, while the byte tables and regionIds keep their fresh null and zero entries.
		for (int i2 = count; ~ExtraMapIds.archiveIds.length < ~i2; i2++) {
			ExtraMapIds.archiveIds[i2] = -1;
			TerrainIds.archiveIds[i2] = -1;
			InputStreamStub.locationArchiveIds[i2] = -1;
			SecondaryTerrainIds.archiveIds[i2] = -1;
			SecondaryLocationIds.archiveIds[i2] = -1;
		}
		int areaStep;
		// Build mode 3 steps by 4; every other mode steps by 8.
		if (MapBuildMode.mode == 3)
			areaStep = 4;
		else
			areaStep = 8;
		RegionBuilder.build((byte) -87, centerY, force, centerX, areaStep);
	}

	DependentSetting(StateOwner preferences) {
		super(preferences);
	}

	@Override
	final int resolveState(int i, byte check) {
		modeCount++;
		if (check != 69)
			unusedDouble = -0.7506695766845903;
		// Reports 3 under the same owner conditions that make reset force state 0, and 1
		// otherwise; i is not read.
		if (owner.isLimited(59))
			return 3;
		// ~x == -1 holds exactly when x is 0.
		if (~owner.lightingDetail.getState(43) == -1)
			return 3;
		return 1;
	}

	@Override
	final int computeDefault(int i) {
		checkCount++;
		// Any i above -14 gives -22; reset passes -121 and so always gets 2.
		if (i > -14)
			return -22;
		return 2;
	}

	@Override
	final void reset(int i) {
		// Integer division makes the divisor 0 for any i from -105 to -11, which throws
		// ArithmeticException before the state changes; the quotient itself is discarded.
		int ignored = 23 / ((i - -58) / 48);
		updateCount++;
		if (owner.isLimited(117))
			state = 0;
		if (owner.lightingDetail.getState(43) == 0)
			state = 0;
		// ~state > -1 means state < 0 and ~state < -3 means state > 2, so anything outside 0..2
		// becomes computeDefault(-121), which is 2.
		if (~state > -1 || ~state < -3)
			state = computeDefault(-121);
	}

	DependentSetting(int i, StateOwner preferences) {
		super(i, preferences);
	}

	/**
	 * Written by several methods when they get unexpected arguments, and never read here.
	 */
	static double unusedDouble;

	static int setCount4;

	static int eventCount;

	static int getCount;

	static int loadCount;

	static int modeCount;

	static int flagCount;

	static int checkCount;

	static int updateCount;
}
