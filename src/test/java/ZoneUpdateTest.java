import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** SceneOpcodes.handleSceneOpcode applying one zone update from PacketStream.buffer. */
class ZoneUpdateTest {

	@BeforeEach
	void zone() {
		// These set the zone's base: x 3200 + 8, y 3300 + 16, plane 1. The expected keys and
		// coordinates below are built from these values.
		ChunkX.unusedA = 8;
		ChunkY.offset = 16;
		MapOrigin.baseX = 3200;
		MapOrigin.lastFlag = 3300;
		PlaneState.createCount = 1;
	}

	private static void update(TextDecoder type, int... bytes) {
		PacketBuffer buffer = PacketStream.buffer;
		// Bytes past the new data are left from earlier calls. The position check makes sure none
		// of them is read.
		for (int i = 0; i < bytes.length; i++)
			buffer.data[i] = (byte) bytes[i];
		buffer.position = 0;
		SceneOpcodes.handleSceneOpcode(305, type);
		assertEquals(bytes.length, buffer.position, "every field read");
	}

	@Test
	void groundItemIsAddedToThePileAndRemovedAgain() {
		// Tile offset x 3, y 5 packed as 0x35 and stored as 128 - packed; amount 4; id 995 with its low byte plus 128.
		update(ReadAheadBuffer.decoder, (128 - 0x35) & 0xff, 0, 4, 995 >> 8, (995 + 128) & 0xff);
		// The key puts plane 1 from bit 28 up, y 3321 in bits 14 to 27 and x 3211 below that. It
		// is computed in int, which fits.
		long key = 1 << 28 | (3300 + 16 + 5) << 14 | (3200 + 8 + 3);
		GroundItemPile pile = (GroundItemPile) GroundItems.table.get(0, key);
		assertNotNull(pile);
		GroundItem item = (GroundItem) pile.items.getPrevious((byte) -86);
		// width holds the item id and height the amount.
		assertEquals(995, item.width);
		assertEquals(4, item.height);

		// The removal has no amount, and the id's low byte is sent plain.
		update(GroundItems.removeItemPacket, (128 - 0x35) & 0xff, 995 >> 8, 995 & 0xff);
		assertTrue(pile.items.isEmpty(-65));
		assertNull(GroundItems.table.get(0, key), "an emptied pile leaves the table");
	}

	@Test
	void textUpdateAddsSceneText() {
		TimeSource.defaultValue = 1000;
		// 0x26 packs tile x 2 and y 6, and 0x0102 is the id. The 50 is added to the cycle 1000 to
		// give endCycle 1050. 0x3039 is the value, then "Hi" ends with 0.
		update(TextOpcodes.sceneTextPacket, 0, 0x26, 0x01, 0x02, 50, 0, 0, 0x30, 0x39, 'H', 'i', 0);
		SceneText text = (SceneText) SceneText.texts.removeFirst(false);
		assertEquals("Hi", text.text);
		assertEquals(8 + 2, text.x);
		assertEquals(16 + 6, text.y);
		assertEquals(1, text.plane);
		assertEquals(0x0102, text.id);
		assertEquals(0x3039, text.value);
		assertEquals(1050, text.endCycle);
	}
}
