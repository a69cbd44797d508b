import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PacketCodecTest {

	@Test
	void opcodesGoThroughTheSessionCipherBothWays() {
		// Both sides seed the cipher with the same keys, so their streams match.
		int[] keys = {11, 22, 33, 44};
		PacketBuffer out = new PacketBuffer(16);
		out.setCipher(new StreamCipher(keys), -3551);
		out.writeOpcode((byte) -92, 300);
		out.writeOpcode((byte) -92, 7);
		PacketBuffer in = new PacketBuffer(16);
		// Only the bytes written are copied.
		System.arraycopy(out.data, 0, in.data, 0, out.position);
		in.initCipher(keys, 25618);
		// The first byte tells that 300 needs two bytes.
		assertTrue(in.hasLargeOpcode((byte) -72));
		assertEquals(300, in.readOpcode((byte) -61));
		assertFalse(in.hasLargeOpcode((byte) -72));
		assertEquals(7, in.readOpcode((byte) -61));
		// 300 takes two bytes and 7 takes one, so 3 bytes are read.
		assertEquals(3, in.position);
	}
}
