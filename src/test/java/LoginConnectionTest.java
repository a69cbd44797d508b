import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.Test;

/** The walk packet, the connection's reader/writer and the reflection check's class lookup. */
class LoginConnectionTest {

	@Test
	void walkPacketCarriesOpcodeWorldTileAndRunFlag() {
		PacketOutputStream.packetType = new Cache2(59, 5);
		// With no cipher the opcode byte is written as is, so d[0] is 59.
		ConnectionState.cipher = null;
		MapOrigin.baseX = 3200;
		MapOrigin.lastFlag = 3300;
		// Only key 82 reads as held, so the packet's last byte, the run flag, is 1.
		KeyboardState.keyHandler = new Keyboard() {
			void reset(byte code) {}
			void processKeyQueue(int mode) {}
			boolean isKeyDown(int code, int index) { return index == 82; }
			PrimitiveReader pollKeyEvent(boolean poll) { return null; }
		};
		OutgoingPacket packet = InterfaceLoader.loadInterface(10, -29727, 20, 0);
		assertSame(PacketOutputStream.packetType, packet.event);
		byte[] d = packet.buffer.data;
		// Six bytes: opcode, x in two bytes, y in two bytes, run flag.
		assertEquals(6, packet.buffer.position);
		assertEquals(59, d[0]);
		// x + baseX = 3210 (0x0C8A) low byte first; y + lastFlag = 3320 (0x0CF8) with the low byte plus 128.
		assertEquals(0x8A, d[1] & 0xff);
		assertEquals(0x0C, d[2] & 0xff);
		assertEquals((3320 + 128) & 0xff, d[3] & 0xff);
		assertEquals(0x0C, d[4] & 0xff);
		assertEquals(1, d[5]);
		// The walk target keeps the local x, not the world one.
		assertEquals(10, WalkTarget.targetX);
	}

	@Test
	void connectionReadsAndWritesOverLoopbackSocket() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		try (ServerSocket server = new ServerSocket(0, 1, loopback);
				Socket client = new Socket(loopback, server.getLocalPort());
				Socket peer = server.accept()) {
			peer.setSoTimeout(5000);
			BufferedSocketConnection connection = new BufferedSocketConnection(client, 5000);
			// Three bytes are sent, and hasData is polled until all three are buffered.
			peer.getOutputStream().write(new byte[] { 29, 7, 9 });
			peer.getOutputStream().flush();
			long deadline = System.currentTimeMillis() + 5000;
			while (!connection.hasData((byte) 77, 3) && System.currentTimeMillis() < deadline)
				Thread.sleep(5);
			byte[] in = new byte[4];
			// readBytes writes from offset 1, so in[0] stays 0.
			assertEquals(3, connection.readBytes((byte) -74, 3, in, 1));
			assertArrayEquals(new byte[] { 0, 29, 7, 9 }, in);

			connection.writeBytes(0, (byte) 127, new byte[] { 4, 5, 6 }, 3);
			InputStream peerIn = peer.getInputStream();
			byte[] out = new byte[3];
			// A single read may return fewer bytes than asked, so the loop gathers until all three
			// have come.
			for (int n = 0; n < 3; n += peerIn.read(out, n, 3 - n)) {}
			assertArrayEquals(new byte[] { 4, 5, 6 }, out);

			// Once the server ends the stream and nothing is buffered, hasData reports the end as an IOException.
			peer.shutdownOutput();
			long end = System.currentTimeMillis() + 5000;
			assertThrows(IOException.class, () -> {
				while (System.currentTimeMillis() < end && !connection.hasData((byte) 77, 1))
					Thread.sleep(5);
			});
			connection.closeConnection(-66);
		}
	}

	@Test
	void reflectionCheckResolvesPrimitiveDescriptorsAndClassNames() throws Exception {
		// One-letter descriptors resolve to primitive classes, other names to classes by name.
		assertSame(int.class, ClassResolver.resolveClass("I", (byte) -104));
		assertSame(long.class, ClassResolver.resolveClass("J", (byte) -104));
		assertSame(boolean.class, ClassResolver.resolveClass("Z", (byte) -104));
		assertSame(char.class, ClassResolver.resolveClass("C", (byte) -104));
		assertSame(String.class, ClassResolver.resolveClass("java.lang.String", (byte) -104));
		// An unknown name surfaces as ClassNotFoundException.
		assertThrows(ClassNotFoundException.class, () -> ClassResolver.resolveClass("no.such.Missing", (byte) -104));
	}
}
