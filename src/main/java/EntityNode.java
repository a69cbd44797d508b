/**
 * Holds an Npc owner and a set of shared static tables: plane overlap tests indexed by id, a
 * 256-entry CRC-64 lookup table and a node cache. updateEntityPosition advances one mob per
 * update. It picks a movement handler from the mob's move cycles against TimeSource.defaultValue,
 * pulls the mob back onto its first path tile when it strays near the map edge, then runs facing,
 * effects, move animation, frame update and post-update in that fixed order. releaseStatics drops
 * the shared tables.
 */
final class EntityNode extends Resource {

	Npc owner;
	static PlaneOverlapTest planeOverlapTest14 = new PlaneOverlapTest(14, 0);
	static PlaneOverlapTest planeOverlapTest15 = new PlaneOverlapTest(15, 4);
	static PlaneOverlapTest planeOverlapTest16 = new PlaneOverlapTest(16, -2);
	static PlaneOverlapTest planeOverlapTest17 = new PlaneOverlapTest(17, 0);
	static PlaneOverlapTest planeOverlapTest18 = new PlaneOverlapTest(18, -2);
	static PlaneOverlapTest planeOverlapTest19 = new PlaneOverlapTest(19, -2);
	static PlaneOverlapTest planeOverlapTest22 = new PlaneOverlapTest(22, -2);
	static PlaneOverlapTest planeOverlapTest23 = new PlaneOverlapTest(23, 4);
	static PlaneOverlapTest planeOverlapTest24 = new PlaneOverlapTest(24, -1);
	static PlaneOverlapTest planeOverlapTest26 = new PlaneOverlapTest(26, 0);
	static PlaneOverlapTest planeOverlapTest27 = new PlaneOverlapTest(27, 0);
	static PlaneOverlapTest planeOverlapTest28 = new PlaneOverlapTest(28, -2);
	private static PlaneOverlapTest[] planeOverlapTests;
	static boolean unusedFlag;
	static long[] crcTable;
	static int crcSeed;
	static NodeCache nodeCache;
	static int updateCallCount;
	static int maskCallCount;
	static int unusedCounter;

	static {
		// The lookup has 32 slots addressed by each test's id, so every id from the registry must
		// be below 32; if two tests share an id, the later one wins.
		planeOverlapTests = new PlaneOverlapTest[32];
		PlaneOverlapTest[] overlapTests = OverlapTestRegistry.getSlotTypes(3);
		for (int i = 0; overlapTests.length > i; i++)
			planeOverlapTests[overlapTests[i].id] = overlapTests[i];
		unusedFlag = false;
		// CRC-64 lookup table for the reflected polynomial
		crcTable = new long[256];
		crcSeed = 0;
		// Each byte value is shifted right eight times, XOR-ing in the polynomial whenever the bit
		// shifted out was 1, which gives the per-byte step of a reflected CRC.
		for (int i = 0; i < 256; i++) {
			long l = i;
			for (int bit = 0; bit < 8; bit++) {
				if ((0x1L & l) != 1L)
					l >>>= 0x1;
				else
					l = 0xc96c5795d7870f42L ^ l >>> 1;
			}
			crcTable[i] = l;
		}
		nodeCache = new NodeCache(8);
	}

	static final void updateEntityPosition(int stageID, Mob entry, boolean updateAnim) {
		updateCallCount++;
		int nextGfxId = -1;
		int bottomHeight = 0;
		// The cases are tried in order: moveStartCycle still ahead means the move has not begun,
		// moveEndCycle at or past the current value (~a <= ~b is a >= b) means it is in progress,
		// and otherwise a single path step is taken.
		if (entry.moveStartCycle > TimeSource.defaultValue)
			MoveStartHandler.handleBeforeMove(8192, entry);
		else if (~entry.moveEndCycle <= ~TimeSource.defaultValue) {
			MoveHandler.handleDuringMove(-127, entry);
		} else {
			StepHandler.handleStep(false, entry, (byte) -94);
			// Only the stepping branch yields a bottom height and a graphic id; the other branches
			// leave 0 and -1.
			bottomHeight = StepResult.unusedIntC;
			nextGfxId = LoaderStats.loadCount;
		}
		// Outside the map bounds: snap back onto the first path tile
		if (!(entry.x >= 512) || !(entry.z >= 512)
				|| ((ByteStore.mapSize - 1) * 512) <= entry.x
				|| ~entry.z <= ~((512 * SceneSize.mapLength) - 512)) {
			// The test trips when x or z is below 512, or within one 512-unit tile of the far
			// edge; e.g. with mapSize 104 any x of 52736 or more resets.
			bottomHeight = 0;
			entry.moveEndCycle = 0;
			entry.queuedSteps = null;
			entry.moveTarget = -1;
			nextGfxId = -1;
			entry.moveStartCycle = 0;
			// Tile centre plus a height-scaled offset: pathX[0] 10 and getHeight 1 give 5120 + 256
			// = 5376, since "- -" adds.
			entry.x = 512 * entry.pathX[0] - -(256 * entry.getHeight(-12840));
			entry.z = 512 * entry.pathY[0] + (entry.getHeight(-12840) * 256);
			entry.resetMovement(50);
			for (int i = 0; (entry.animSlots).length > i; i++)
				entry.animSlots[i].animId = -1;
		}
		// The local player is kept further away from the map edge
		if (entry == LocalPlayerHolder.localPlayer
				&& (!(entry.x >= 6144) || !(entry.z >= 6144)
						|| ~(512 * ByteStore.mapSize - 6144) >= ~entry.x
						|| ~entry.z <= ~(512 * (-12 + SceneSize.mapLength)))) {
			// 6144 is twelve 512-unit tiles, so the local player gets a twelve-tile margin on
			// every side instead of one.
			entry.moveEndCycle = 0;
			nextGfxId = -1;
			entry.moveStartCycle = 0;
			bottomHeight = 0;
			entry.moveTarget = -1;
			entry.queuedSteps = null;
			entry.x = 512 * entry.pathX[0] + 256 * entry.getHeight(-12840);
			entry.z = entry.pathY[0] * 512 + 256 * entry.getHeight(-12840);
			entry.resetMovement(119);
			// ~i > ~length is the same as i < length, so every animation slot is cleared.
			for (int i = 0; ~i > ~(entry.animSlots).length; i++)
				entry.animSlots[i].animId = -1;
		}
		// The facing result feeds the move animation, so facing must be updated first.
		int i = AreaBounds.updateFacing((byte) -123, entry);
		MobileUpdater.updateEffects(entry, (byte) 50);
		MovementAnimator.updateMoveAnimation(false, bottomHeight, i, entry, nextGfxId);
		ScriptEventType.updateAnimationFrame(nextGfxId, updateAnim, entry);
		EntityPostUpdate.apply(entry, -24118);
	}

	static final int toUnsignedByte(byte check, int value) {
		if (check != -54)
			updateEntityPosition(80, null, true);
		maskCallCount++;
		// Keeps only the low 8 bits: -1 becomes 255 and 300 becomes 44.
		return ((value & 0xff));
	}

	EntityNode(Npc sceneObject) {
		owner = sceneObject;
	}

	public static void releaseStatics(byte i) {
		// After this, code reading nodeCache, crcTable or the overlap tests sees null until the
		// class is loaded again.
		planeOverlapTest27 = null;
		planeOverlapTest17 = null;
		nodeCache = null;
		planeOverlapTest23 = null;
		planeOverlapTest24 = null;
		planeOverlapTest15 = null;
		planeOverlapTest22 = null;
		int guard = (73 % ((i - 57) / 53));
		planeOverlapTest18 = null;
		planeOverlapTest28 = null;
		crcTable = null;
		planeOverlapTest14 = null;
		planeOverlapTest19 = null;
		planeOverlapTests = null;
		planeOverlapTest26 = null;
		planeOverlapTest16 = null;
	}
}
