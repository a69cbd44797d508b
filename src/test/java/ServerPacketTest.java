import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** PacketHandler.readPacket reading one packet from ClientSession.soundBase. */
class ServerPacketTest {

	/** A connection that hands out the bytes it holds. */
	static final class HeldBytes extends SoundBase {
		final byte[] bytes;
		int pos;
		HeldBytes(int... values) {
			bytes = new byte[values.length];
			for (int i = 0; i < values.length; i++)
				bytes[i] = (byte) values[i];
		}
		/**
		 * There is data only when at least count unread bytes remain.
		 */
		boolean hasData(byte i, int count) { return bytes.length - pos >= count; }
		int readBytes(byte i, int count, byte[] data, int offset) {
			// Bytes are handed out in order, and pos counts how many have been read.
			System.arraycopy(bytes, pos, data, offset, count);
			pos += count;
			return count;
		}
		void writeBytes(int i, byte check, byte[] data, int length) {}
		void resetStreams(int i) {}
		void closeConnection(int i) {}
	}

	@BeforeEach
	void reset() {
		PacketState.currentState = null;
		MapHeightLimit.ready = true;
		// With no cipher set, the opcode bytes are taken exactly as HeldBytes holds them.
		PacketStream.buffer.setCipher(null, -3551);
	}

	@AfterEach
	void disconnect() {
		ClientSession.soundBase = null;
		PacketState.currentState = null;
		MapHeightLimit.ready = true;
	}

	@Test
	void statPacketSetsStatValue() throws IOException {
		// This is opcode 29 followed by its one payload byte, 77.
		HeldBytes connection = new HeldBytes(29, 77);
		ClientSession.soundBase = connection;
		TimeSource.statValue = 0;
		assertTrue(PacketHandler.readPacket(0));
		assertEquals(77, TimeSource.statValue);
		// Both bytes are used, and no packet type is left pending.
		assertEquals(2, connection.pos);
		assertNull(PacketState.currentState);
	}

	@Test
	void partialPacketWaitsAndUnknownOpcodeThrows() throws IOException {
		ClientSession.soundBase = null;
		// With no connection, readPacket returns false.
		assertFalse(PacketHandler.readPacket(0));

		// Opcode known, payload byte not yet there: false, and the packet type is kept for the next call.
		HeldBytes partial = new HeldBytes(29);
		ClientSession.soundBase = partial;
		assertFalse(PacketHandler.readPacket(0));
		assertSame(InventoryStore.cache, PacketState.currentState);
		// The pending state is cleared by hand, so the next read starts a fresh packet.
		PacketState.currentState = null;
		MapHeightLimit.ready = true;

		// An opcode equal to the number of known types is past all of them.
		int count = ResourceCache3.getAllTypes(-21565).length;
		// Opcodes from 128 take two bytes (high bit set on the first), as the count here does.
		ClientSession.soundBase = new HeldBytes(128 | count >> 8, count & 0xff);
		IOException e = assertThrows(IOException.class, () -> PacketHandler.readPacket(0));
		assertTrue(e.getMessage().startsWith("invo:" + count), e.getMessage());
	}
}
