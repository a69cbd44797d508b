import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

/**
 * The server's reflection check (packet 49) read by PacketHandler.readPacket, its
 * lookups done by the sign link, and the answer the game tick queues (ReflectionQueue.answerReady).
 */
class ReflectionCheckTest {

	@Test
	void aCheckIsAnsweredWithAFieldsValueAndTheFailureCodes() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream check = new DataOutputStream(bytes);
		check.write(new byte[] {49, 0, 0, 3, 0, 0, 0, 7}); // the opcode, the size, 3 lookups, the id 7
		for (String name : new String[] {"GraphicsMode\0currentMode\0", "NoSuchClass\0value\0", "GraphicsMode\0noSuchField\0"}) {
			check.write(0); // read an int field
			check.writeBytes(name);
		}
		byte[] data = bytes.toByteArray();
		// data.length - 3 leaves out the opcode and both size bytes; only the low size byte is
		// set, so the body must stay under 256 bytes.
		data[2] = (byte) (data.length - 3);
		// HeldBytes takes ints; each byte keeps its signed value.
		int[] values = new int[data.length];
		for (int i = 0; i < data.length; i++)
			values[i] = data[i];
		SignLink link = GlCubeMapTexture.signLink;
		StreamCipher cipher = ConnectionState.cipher;
		int mode = GraphicsMode.currentMode;
		try {
			GlCubeMapTexture.signLink = new SignLink();
			ConnectionState.cipher = null;
			// With no cipher the answer's opcode byte can be compared as written.
			ByteBufferHolder.buffer.setCipher(null, -3551);
			GraphicsMode.currentMode = 10;
			ClientSession.soundBase = new ServerPacketTest.HeldBytes(values);
			assertTrue(PacketHandler.readPacket(0));
			long end = System.currentTimeMillis() + 5000;
			// The sign link answers asynchronously; the wait is capped at five seconds, so a stuck
			// lookup fails the assertions instead of hanging.
			while (!ObjectHandle.allPartsReady((byte) 51) && System.currentTimeMillis() < end)
				Thread.sleep(5);
			ReflectionQueue.answerReady();
			OutgoingPacket packet = (OutgoingPacket) PacketSender.pending.getPrevious((byte) -86);
			packet.unlink((byte) 83);
			ByteBuffer answer = ByteBuffer.wrap(packet.buffer.data, 0, packet.buffer.position);
			assertEquals(ReflectionQueue.answerPacket.opcode, answer.get());
			assertEquals(packet.buffer.position - 2, answer.get()); // the size byte
			assertEquals(7, answer.getInt());
			assertEquals(0, answer.get());
			assertEquals(10, answer.getInt()); // GraphicsMode.currentMode
			assertEquals(-1, answer.get()); // no such class
			assertEquals(-5, answer.get()); // no such field
			CRC32 crc = new CRC32();
			// The checksum covers everything after the opcode and size bytes up to the checksum
			// itself.
			crc.update(packet.buffer.data, 2, answer.position() - 2);
			assertEquals((int) crc.getValue(), answer.getInt());
			assertNull(ReflectionQueue.requests.first((byte) -86), "the check is answered once");
		} finally {
			GlCubeMapTexture.signLink = link;
			ConnectionState.cipher = cipher;
			GraphicsMode.currentMode = mode;
			ClientSession.soundBase = null;
		}
	}
}
