/**
 * Fills the spans of a byte mask (MaskRaster.fillTriangle draws a shadow triangle row by row
 * through it).
 */
final class MapRegionLoader2 {
	/** The sprite archive that interface sprites are read from (StringSource.loadStrings). */
	static FileSystem spriteIndex;
	/** The 3D view's width scale at its narrowest screen (ViewportLayout.computeViewport). */
	static int startWidth = 256;

	/**
	 * Marks mask[offset + start] up to, but not including, mask[offset + end] with 1; columns left
	 * of minX are skipped, and an empty or reversed span marks nothing. Guards above -108 mark
	 * nothing.
	 */
	static final void fillRow(byte[] mask, int start, int guard, int minX, int end, int offset) {
		// Guards of -108 and below draw; -107 or higher returns at once.
		if (guard > -108)
			return;
		// Clips on the left only: start 2 with minX 5 marks from column 5.
		if (start < minX)
			start = minX;
		// When end is at or before start, the loop does not run and nothing is marked.
		for (int index = offset + start; index < offset + end; index++)
			mask[index] = 1;
	}

	/**
	 * Moves the loaded area to the one around the chunk (centreX, centreY) (8 tiles a chunk): its
	 * origin becomes the chunk half a map to the south-west of it, and the players and npcs kept
	 * move with it, so that their local tiles name the same places. The region tables name the
	 * files to load there (SpriteCacheTimerState.loadRegions, DependentSetting.prepareRegionFiles);
	 * the client then enters game state step (11 in game, 4 behind the login screen, 8 behind the
	 * lobby), whose ticks build the area (RegionLoader.loadAndBuildRegion) and leave it. Every
	 * caller passes -87 as guard; force is kept for the loader.
	 */
	static final void loadArea(byte guard, int centreY, boolean force, int centreX, int step) {
		// The origin lies half a scene back: 104 >> 4 = 6 chunks, so centre 400 gives base x (400
		// - 6) * 8 = 3152.
		int baseX = (centreX - (ByteStore.mapSize >> 4)) * 8;
		int baseY = (centreY - (SceneSize.mapLength >> 4)) * 8;
		// The shift of local tiles is the old base minus the new one; moving the area east makes
		// it negative.
		int moveX = MapOrigin.baseX - baseX;
		int moveY = MapOrigin.lastFlag - baseY;
		MapOrigin.baseX = baseX;
		MapOrigin.lastFlag = baseY;
		MapCenter.centerX = centreX;
		CenterSetting.centerY = centreY;
		// All 2048 player slots are walked; move skips the empty ones.
		for (int index = 0; index < 2048; index++)
			move(DoublyLinkedList.playersArray[index], moveX, moveY);
		for (int index = 0; index < NpcCounters.nodeCount; index++)
			move(RateTables.npcNodes[index] == null ? null : RateTables.npcNodes[index].npc, moveX, moveY);
		// Marks the new area as not built, so the loader starts over once the game state changes.
		RegionLoadStatus.state = 0;
		RegionLoader.regionReady = false;
		ViewportLayout.setGameState(step, -11239);
	}

	/* Moves the tiles of mob's path, and its fine position, by tiles. */
	private static void move(Mob mob, int tilesX, int tilesY) {
		// A null slot or a zero shift leaves everything as it is.
		if (mob == null || tilesX == 0 && tilesY == 0)
			return;
		for (int step = 0; step < mob.pathX.length; step++) {
			mob.pathX[step] += tilesX;
			mob.pathY[step] += tilesY;
		}
		// Fine positions use 512 units a tile, so a one-tile shift moves x by 512.
		mob.x += tilesX * 512;
		mob.z += tilesY * 512;
	}
}
