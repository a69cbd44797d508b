import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The zone packets' loc changes reach the scene: the records the packets make are applied at the
 * tick (LocChanges.apply), so a loc added stands in its tile and blocks it, an animated one is
 * placed again with its sequence, which moves on a frame at a time, a removed one leaves its tile,
 * its collision and the lists the scene is drawn from, a delayed spawn waits for its cycle, and
 * ObjectSpawns.apply puts the changes back on a map built again.
 */
class LocChangeTest {
	private static final int SIZE = 64;
	private GameSession.Statics saved;
	private SceneEntity[][] lists;
	private StandInToolkit toolkit;

	@BeforeEach
	void area() throws Exception {
		// Every static the test changes is saved by name and restored afterwards, so later tests
		// see the scene as it was.
		saved = new GameSession.Statics("ByteStore.mapSize", "SceneSize.mapLength", "ItemDefinitionLoader.tileFlags", "StartupLoader.preferences",
				"SocketStreamBuffer.sceneTiles", "SceneState.scenes", "SceneStatics.collisionMaps", "RegionHeightSource.mainMap", "SceneSetup.toolkit",
				"DefinitionStore.locDefinitions", "AngleMath.animationLoader", "TimeSource.defaultValue", "ChunkX.unusedA", "ChunkY.offset",
				"PlaneState.createCount", "PlaneState.currentPlane", "ModelLoader.preferencesDirty");
		// The list heads are cloned because the test links entities into them. restore copies the
		// first two entries of each back.
		lists = new SceneEntity[][] { DefaultSceneArray.dynamicEntities.clone(), EntityListA.entities.clone(), EntityListB.entities.clone() };
		ByteStore.mapSize = SceneSize.mapLength = SIZE;
		ItemDefinitionLoader.tileFlags = new byte[4][SIZE][SIZE];
		StartupLoader.preferences = new StateOwner((Record) null);
		PlaneState.currentPlane = 0;
		DefinitionStore.locDefinitions = new LocDefinitionLoader(null, 0, false, null, null); // one tile, blocking, no model
		// Sequence 129 (group 1, file 1): two frames, held 4 and 6 cycles.
		byte[] sequence = { 1, 0, 2, 0, 4, 0, 6, 0, 1, 0, 3, 0, 1, 0, 4, 0 };
		AngleMath.animationLoader = new ResourceCache3(MovementHelper.record, 0, new TestArchive().put(1, 1, sequence).fileSystem(), null, null);
		SceneSetup.toolkit = toolkit = new StandInToolkit(null, null, 1, 1);
		TimeSource.defaultValue = 1000;
		ChunkX.unusedA = 8; // the zone of the packets: tiles 8..15, 16..23 of plane 0
		ChunkY.offset = 16;
		PlaneState.createCount = 0;
		build();
	}

	@AfterEach
	void restore() throws Exception {
		// These lists are cleared so records this test left unapplied cannot reach the next test.
		RegionBounds.nodeList.clear(0);
		TimedEntry.entries.clear(0);
		toolkit.release((byte) -90);
		System.arraycopy(lists[0], 0, DefaultSceneArray.dynamicEntities, 0, 2);
		System.arraycopy(lists[1], 0, EntityListA.entities, 0, 2);
		System.arraycopy(lists[2], 0, EntityListB.entities, 0, 2);
		saved.restore();
	}

	/* An empty map, as RegionLoader builds one: tiles, grounds, collision, the map builder. */
	private static void build() {
		SocketStreamBuffer.sceneTiles = new SceneTile[4][SIZE][SIZE];
		for (int plane = 0; plane < 4; plane++)
			for (int x = 0; x < SIZE; x++)
				for (int y = 0; y < SIZE; y++)
					SocketStreamBuffer.sceneTiles[plane][x][y] = new SceneTile(plane);
		int[][] heights = new int[SIZE + 1][SIZE + 1];
		SceneState.scenes = new RegionScene[4];
		SceneStatics.collisionMaps = new CollisionMap[4];
		for (int plane = 0; plane < 4; plane++) {
			SceneState.scenes[plane] = new StandInGround(SIZE, SIZE, 512, heights);
			SceneStatics.collisionMaps[plane] = ToggleSetting.createCollisionMap(SIZE, SIZE, 118);
		}
		RegionHeightSource.mainMap = new ProfiledTerrainBuilder(4, SIZE, SIZE, false);
	}

	/* One zone packet read from the packet buffer, as the packet reader hands it on. */
	private static void zone(TextDecoder type, int... bytes) {
		for (int i = 0; i < bytes.length; i++)
			PacketStream.buffer.data[i] = (byte) bytes[i];
		PacketStream.buffer.position = 0;
		SceneOpcodes.handleSceneOpcode(305, type);
	}

	/* The loc in the layer slot of tile (x, y) of plane 0, and whether walking there is blocked. */
	private static Interface13 loc(int x, int y) {
		return RegionHeightSource.mainMap.findLocation(x, 7, y, 2, 0);
	}

	private static boolean blocked(int x, int y) {
		CollisionMap map = SceneStatics.collisionMaps[0];
		// Collision flags are indexed from the map's origin, so tile coordinates are shifted by
		// it. Bit 256 blocks walking.
		return (map.flags[x - map.originX][y - map.originY] & 256) != 0;
	}

	private static boolean drawn(SceneEntity entity) {
		for (SceneEntity[] heads : new SceneEntity[][] { DefaultSceneArray.dynamicEntities, EntityListA.entities, EntityListB.entities })
			for (SceneEntity node = heads[0]; node != null; node = node.next)
				if (node == entity)
					return true;
		return false;
	}

	@Test
	void zoneLocPacketsAddAnimateAndRemoveALocAndARebuildKeepsThem() {
		// x offset in the high nibble, y in the low one, from the zone origin (8, 16): 8 + 2 = 10
		// and 16 + 4 = 20.
		int place = 2 << 4 | 4; // tile (10, 20)
		// Shape above the low two bits, rotation in them: 10 << 2 | 1 = 41.
		int shape = 10 << 2 | 1; // an object, turned once
		// Each field goes in its own byte transform: the id as a zero high byte and a low byte
		// plus 128, the shape as 128 minus it.
		zone(GameClock.addLocPacket, 0, 5 + 128, place, 128 - shape); // loc 5
		assertNull(loc(10, 20), "only recorded until the tick");
		LocChanges.apply();
		assertEquals(5, loc(10, 20).getHeight(5875));
		assertEquals(1, loc(10, 20).getWidth(21215));
		assertTrue(blocked(10, 20));

		// Here place is sent as 128 minus it and shape negated. Sequence 129 goes as a zero high
		// byte and a low byte plus 128.
		zone(LocAnimOpcodes.locAnimPacket, 128 - place, -shape & 0xff, 0, 129 + 128);
		LocChanges.apply();
		LocationEntity animated = (LocationEntity) loc(10, 20);
		assertTrue(animated instanceof LocEntity, "the scene menu offers a loc's options");
		assertEquals(129, animated.entityRenderer.sequence.id);
		TimeSource.defaultValue += 5; // past the first frame's 4 cycles
		animated.drawOverlay(toolkit, (byte) 53);
		assertEquals(1, animated.entityRenderer.frame);
		// 5 + 6 = 11 cycles passes both frames (4 + 6 = 10), so the frame wraps.
		TimeSource.defaultValue += 6;
		animated.drawOverlay(toolkit, (byte) 53);
		assertEquals(0, animated.entityRenderer.frame, "the sequence starts again");

		// A spawn due in 3 cycles at tile (12, 20).
		FileLoader.spawnObject(6, 12 << 14 | 20, 3, true, 0, 10, (byte) 88);
		LocChanges.apply();
		assertNull(loc(12, 20), "not due yet");
		// Three cycles on, the spawn is due and this tick places it.
		TimeSource.defaultValue += 3;
		LocChanges.apply();
		assertEquals(6, loc(12, 20).getHeight(5875));

		// The rebuilt map has no locs, so ObjectSpawns.apply must place both recorded changes
		// again, with their collision and draw-list entries.
		build(); // the area built again: its map has no locs of its own
		ObjectSpawns.apply(false);
		SceneEntity fire = (SceneEntity) loc(10, 20);
		assertEquals(5, ((Interface13) fire).getHeight(5875));
		assertEquals(6, loc(12, 20).getHeight(5875));
		assertTrue(blocked(10, 20));
		assertTrue(drawn(fire));

		// Removal carries only shape plus 128 and the negated place. The spawn at (12, 20) must
		// survive it.
		zone(Actor.removeLocPacket, shape + 128, -place & 0xff);
		LocChanges.apply();
		assertNull(loc(10, 20));
		assertFalse(blocked(10, 20));
		assertFalse(drawn(fire), "off the lists the scene is drawn from");
		assertEquals(6, loc(12, 20).getHeight(5875));
	}
}
