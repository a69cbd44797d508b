import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Players enter DoublyLinkedList.playersArray from the bit-packed update. */
class PlayerSpawnTest {
	private static final int SLOT = 5;

	/**
	 * Copies the bytes into an 8-byte buffer and starts bit reads at bit 0, so at most 8 bytes
	 * fit.
	 */
	private static PacketBuffer bits(int... bytes) {
		PacketBuffer buffer = new PacketBuffer(8);
		for (int i = 0; i < bytes.length; i++)
			buffer.data[i] = (byte) bytes[i];
		buffer.startBitAccess(0);
		return buffer;
	}

	@AfterEach
	void clear() {
		// Runs before the slot is nulled, so each test starts with movement types at 1 and no
		// stored layouts.
		FrameGroup.clearCaches(false);
		DoublyLinkedList.playersArray[SLOT] = null;
		MapOrigin.baseX = 0;
		MapOrigin.lastFlag = 0;
		RecordLoader.loadedCount = 0;
	}

	@Test
	void fullSpawnPlacesPlayerFromStoredLayoutAndClearCachesResetsTables() {
		MapOrigin.baseX = 3200;
		MapOrigin.lastFlag = 3328;
		PlayerMovementTypes.movementTypes[SLOT] = 2;
		ViewportLayout layout = SpawnStore.layouts[SLOT] = new ViewportLayout();
		// The plane sits from bit 28, region x from bit 14 and region y in the low bits: (1 << 28)
		// | (50 << 14) | 52 = 269254708.
		layout.pendingY = (1 << 28) | (50 << 14) | 52; // plane 1, region 50,52
		layout.pendingX = 32770;
		RecordLoader.loadedCount = 0;
		// format 00, no nested spawn 0, dx 001010, dz 001100, queued 1
		assertTrue(AreaBounds.decodeSpawn(bits(0x05, 0x19), SLOT, -128));
		Player player = DoublyLinkedList.playersArray[SLOT];
		assertNotNull(player);
		assertEquals(SLOT, player.index);
		assertEquals(1, player.level);
		assertEquals(10, player.pathX[0]);
		assertEquals(12, player.pathY[0]);
		assertEquals(32770, player.faceTargetIndex);
		assertEquals(2, player.pathFlags[0]);
		// The stored layout is used up by the spawn.
		assertNull(SpawnStore.layouts[SLOT]);
		assertEquals(SLOT, UpdateList.pendingIndices[0]);
		assertEquals(1, RecordLoader.loadedCount);

		// An occupied slot is a protocol error.
		SpawnStore.layouts[SLOT] = new ViewportLayout();
		RuntimeException e = assertThrows(RuntimeException.class,
				() -> AreaBounds.decodeSpawn(bits(0x00, 0x00), SLOT, -128));
		assertEquals("hr:lr", e.getMessage());

		FrameGroup.clearCaches(false);
		// clearCaches(false) puts every movement type back to 1 and drops the stored layouts.
		assertEquals(1, PlayerMovementTypes.movementTypes[SLOT]);
		assertNull(SpawnStore.layouts[SLOT]);
	}

	@Test
	void planeEditWrapsAndKeepsRegion() {
		ViewportLayout layout = SpawnStore.layouts[SLOT] = new ViewportLayout();
		layout.pendingY = (3 << 28) | (50 << 14) | 52;
		// format 01, plane delta 10 (2): 3 + 2 wraps to 1
		assertFalse(AreaBounds.decodeSpawn(bits(0x60), SLOT, -128));
		// The plane wraps in two bits: (3 + 2) & 3 = 1, and the region bits stay as they were.
		assertEquals((1 << 28) | (50 << 14) | 52, layout.pendingY);
		assertNull(DoublyLinkedList.playersArray[SLOT]);
	}
}
