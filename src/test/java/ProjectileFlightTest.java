import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The projectiles and spot animations of the zone packets (SceneOpcodes.handleSceneOpcode) taken
 * on a game cycle at a time (GraphicUpdater.updateGraphics): a projectile flies to the npc it
 * follows and is gone after its end cycle, a spot animation steps its sequence and expires.
 */
class ProjectileFlightTest {
	private GameSession.Statics saved;

	@BeforeEach
	void zone() throws Exception {
		// Every static the tests replace is saved by name and put back after each test, so later
		// tests see the originals.
		saved = new GameSession.Statics("ProjectileStore.projectiles", "SceneState.effects", "GlobalTables.npcTable", "TimeSource.defaultValue",
				"DefinitionStores.modelStore", "AngleMath.animationLoader", "ChunkX.unusedA", "ChunkY.offset", "PlaneState.createCount");
		ProjectileStore.projectiles = new DoublyLinkedList();
		SceneState.effects = new DoublyLinkedList();
		GlobalTables.npcTable = new TrigTable(64);
		ChunkX.unusedA = 8;
		ChunkY.offset = 16;
		PlaneState.createCount = 0;
		// The cycle starts at 1000; tickTo moves it forward one cycle at a time.
		TimeSource.defaultValue = 1000;
		// Graphic 0: model 3 and sequence 0, whose two frames last 2 and 3 cycles.
		DefinitionStores.modelStore = new ResourceCache2(MovementHelper.record, 0, new TestArchive().put(0, 0, new byte[] { 1, 0, 3, 2, 0, 0, 0 }).fileSystem(),
				new TestArchive().fileSystem());
		AngleMath.animationLoader = new ResourceCache3(MovementHelper.record, 0,
				new TestArchive().put(0, 0, new byte[] { 1, 0, 2, 0, 2, 0, 3, 0, 0, 0, 0, 0, 0, 0, 1, 0 }).fileSystem(), null, null);
	}

	@AfterEach
	void restore() throws Exception {
		saved.restore();
	}

	private static void update(TextDecoder type, int... bytes) {
		for (int i = 0; i < bytes.length; i++)
			PacketStream.buffer.data[i] = (byte) bytes[i];
		PacketStream.buffer.position = 0;
		SceneOpcodes.handleSceneOpcode(305, type);
		// A packet longer or shorter than the fields the handler reads leaves the position off, so
		// a changed layout fails here.
		assertEquals(bytes.length, PacketStream.buffer.position, "every field read");
	}

	private static void tickTo(int cycle) {
		// One updateGraphics call per cycle, so every cycle is seen in order; a cycle already
		// reached does nothing.
		while (TimeSource.defaultValue < cycle) {
			TimeSource.defaultValue++;
			GraphicUpdater.updateGraphics();
		}
	}

	@Test
	void projectileFliesToTheNpcItFollowsAndIsGoneAfterItsEndCycle() {
		Npc goblin = new Npc();
		// The middle of tile 12 across and tile 18 along: 12 * 512 + 256 = 6400, 18 * 512 + 256 =
		// 9472.
		goblin.x = 6400;
		goblin.z = 9472;
		GlobalTables.npcTable.put(0, 4, new NpcNode(goblin));
		// From the middle of tile (8, 16) towards (12, 16) (half tiles), following npc 4; graphic 0, 40 up
		// at both ends (stored as a quarter), from cycle 1005 to 1025, slope 16, no distance at the start.
		update(LookupCache.decoder, 0x11, 0, 8, 0, 0, 5, 0, 0, 0, 0, 10, 10, 0, 5, 0, 25, 16, 0, 0);
		Projectile projectile = ((ProjectileNode) ProjectileStore.projectiles.removeFirst(false)).projectile;
		// The packet's 10 is a quarter of the height: 10 * 4 = 160, and up is negative.
		assertEquals(-160, projectile.height, "above the ground, which is flat at 0");
		tickTo(1004);
		// 4352 = 8 * 512 + 256, the middle of the start tile.
		assertEquals(4352, projectile.x, "waits for its start cycle");
		tickTo(1010);
		assertTrue(projectile.x > 4352 && projectile.y > 8448, "on its way to the npc, not to the tile");
		assertTrue(projectile.height < -160, "climbing at its slope");
		// Moving the npc in flight shows the projectile follows where it is now, not where it was
		// sent.
		goblin.z = 8448;
		tickTo(1025);
		assertEquals(6400, projectile.x, 1e-6);
		assertEquals(8448, projectile.y, 1e-6, "at the npc's new place");
		assertEquals(-160, projectile.height, 1e-6);
		assertNotNull(ProjectileStore.projectiles.removeFirst(false));
		tickTo(1026);
		assertNull(ProjectileStore.projectiles.removeFirst(false), "gone after its end cycle");
	}

	@Test
	void spotAnimationStepsItsFramesAndExpires() {
		// Graphic 0 on tile (3, 5) of the zone, 20 up, starting 2 cycles on.
		update(ResourceCache4.textDecoder, 0x35, 0, 0, 20, 0, 2, 0);
		SceneEffect effect = ((EffectWrapper) SceneState.effects.removeFirst(false)).effect;
		// The zone offset of 8 tiles, plus 3 tiles, plus half a tile: 4096 + 1536 + 256 = 5888.
		assertEquals(8 * 512 + 3 * 512 + 256, effect.x);
		assertEquals(-20, effect.height);
		StringBuilder frames = new StringBuilder();
		for (int cycle = 1001; cycle <= 1006; cycle++) {
			tickTo(cycle);
			frames.append(effect.frame).append(':').append(effect.frameCycle).append(' ');
		}
		assertEquals("0:0 0:1 0:2 1:1 1:2 1:3 ", frames.toString(), "waits 2 cycles, then 2 of frame 0 and 3 of frame 1");
		assertNotNull(SceneState.effects.removeFirst(false));
		tickTo(1007);
		assertNull(SceneState.effects.removeFirst(false), "gone when its sequence has ended");
	}
}
