import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

/** A world list entry as DefinitionCache.decodeTable reads it, and its player count. */
class WorldListEntryTest {
	/**
	 * Writes a 0 byte, the text and a terminating 0. The byte count is s.length(), so s must be
	 * plain ASCII.
	 */
	private static void gj(ByteArrayOutputStream out, String s) {
		out.write(0);
		out.write(s.getBytes(), 0, s.length());
		out.write(0);
	}

	/**
	 * Writes big-endian; write(int) keeps only the low 8 bits, so 0xcafe becomes 00 00 ca fe.
	 */
	private static void s32(ByteArrayOutputStream out, int v) {
		out.write(v >> 24); out.write(v >> 16); out.write(v >> 8); out.write(v);
	}

	@Test
	void decodesWorldsByIdAndTheirPlayerCounts() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each count and id here fits in one byte.
		out.write(1);                      // one country
		out.write(7); gj(out, "UK");
		out.write(10); out.write(14);      // ids 10 to 14
		out.write(1);                      // one world
		out.write(2);                      // relative id 2, so world 12
		out.write(0); s32(out, 0x21); gj(out, "Trade"); gj(out, "world12.example");
		s32(out, 0xcafe);
		// Cleared first, so the assertion below proves decodeTable sets it.
		WorldList.loaded = false;
		DefinitionCache.decodeTable(16, new Streams(out.toByteArray()));

		assertTrue(WorldList.loaded);
		assertEquals(0xcafe, WorldList.checksum);
		FlagHolderSub1 world = WorldList.getWorld((byte) 97, 12);
		assertEquals(12, world.count);
		assertEquals(0x21, world.flags);
		assertEquals("Trade", world.name);
		assertEquals("world12.example", world.description);
		// The world links back to the country it was listed under.
		assertEquals("UK", world.getElement(9342).label);
		assertNull(WorldList.getWorld((byte) 97, 11));
		assertNull(WorldList.getWorld((byte) 97, 15));

		// The status part: relative id 2 has 300 players.
		ConfigDecoder.decode(new Streams(new byte[] { 2, 1, 44 }), (byte) -55);
		// The two bytes after the id give 1 * 256 + 44 = 300.
		assertEquals(300, world.index);
		// 0xffff reads back as -1.
		ConfigDecoder.decode(new Streams(new byte[] { 2, (byte) 255, (byte) 255 }), (byte) -55);
		assertEquals(-1, world.index); // offline
	}
}
