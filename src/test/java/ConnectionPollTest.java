import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConnectionPollTest {
	/**
	 * Taken when JUnit builds the instance, which it does for each test, so restore puts back what
	 * the test replaced.
	 */
	private final ResourceKey oldKey = ByteStore.resourceKey;
	private final SignLink oldSignLink = GlCubeMapTexture.signLink;

	/**
	 * Runs both before and after each test, so a test starts from zeroed counters even when an
	 * earlier one stopped midway.
	 */
	@BeforeEach
	@AfterEach
	void restore() {
		ByteStore.resourceKey = oldKey;
		GlCubeMapTexture.signLink = oldSignLink;
		ConnectionProgress.zeroCounter = 0;
		UnderlayCornerCounts.attemptCount = 0;
		SoundBase.initCount = 0;
		RequestHolder.pendingRequest = null;
		ClientSession.soundBase = null;
	}

	@Test
	void pollingConnectsAndKeepsTheServersReplyByte() throws Exception {
		// Port 0 takes any free port; a backlog of 1 on loopback is enough for the one connection
		// the poll opens.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ResourceKey key = new ResourceKey();
			key.name = "127.0.0.1";
			key.defaultPort = server.getLocalPort();
			ByteStore.resourceKey = key;
			GlCubeMapTexture.signLink = new SignLink();
			ConnectionResult.resultCode = -1;
			ConnectionProgress.zeroCounter = 1;
			DefaultOnStateHandler.pollConnection(19250);
			// The socket is asked for (2), or already open when the sign link was quick (4).
			assertTrue(ConnectionProgress.zeroCounter == 2 || ConnectionProgress.zeroCounter == 4);
			try (Socket client = server.accept()) {
				OutputStream out = client.getOutputStream();
				out.write(200);
				out.flush();
				// Each call advances the connection one step, so polling goes on until the state
				// is back at 0, with a 5 second limit so a stall fails the asserts instead of
				// hanging.
				long end = System.currentTimeMillis() + 5000;
				while (ConnectionProgress.zeroCounter != 0 && System.currentTimeMillis() < end) {
					DefaultOnStateHandler.pollConnection(19250);
					Thread.sleep(5);
				}
			}
			assertEquals(0, ConnectionProgress.zeroCounter);
			assertEquals(200, ConnectionResult.resultCode);
			// Once the reply byte is read, no connection is left in ClientSession.soundBase.
			assertNull(ClientSession.soundBase);
		}
	}

	@Test
	void aFailedRequestTriesTheNextEndpointThenGivesUp() {
		ByteStore.resourceKey = new ResourceKey();
		// Starting at attempt 1, the first failure moves to attempt 2 and state 1; the second
		// failure gives up with -4.
		UnderlayCornerCounts.attemptCount = 1;
		SoundBase.initCount = 0;
		LocObject failed = new LocObject();
		failed.status = 2;
		RequestHolder.pendingRequest = failed;
		ConnectionProgress.zeroCounter = 2;
		DefaultOnStateHandler.pollConnection(19250);
		assertEquals(1, ConnectionProgress.zeroCounter);
		assertEquals(2, UnderlayCornerCounts.attemptCount);
		RequestHolder.pendingRequest = failed;
		ConnectionProgress.zeroCounter = 2;
		DefaultOnStateHandler.pollConnection(19250);
		assertEquals(0, ConnectionProgress.zeroCounter);
		assertEquals(-4, ConnectionResult.resultCode);
		// Too many polls without a reply, with both switches made, gives -5.
		LocObject waiting = new LocObject();
		RequestHolder.pendingRequest = waiting;
		ConnectionProgress.zeroCounter = 2;
		SoundBase.initCount = 2000;
		DefaultOnStateHandler.pollConnection(19250);
		assertEquals(-5, ConnectionResult.resultCode);
		assertEquals(0, ConnectionProgress.zeroCounter);
	}
}
