import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** InvertOperation.handleLoginState retries on the other port, sends the handshake, reads the reply. */
class LoginHandshakeTest {
	private static final int GUARD = 21; // createStream needs guard ^ 0xffff9dde == -25141
	private SignLink oldSignLink;
	private ResourceKey oldKey;
	private StateOwner oldPreferences;

	@BeforeEach
	void setUp() {
		// The statics handleLoginState reads are saved here and swapped for fresh ones. restore
		// puts the originals back.
		oldSignLink = GlCubeMapTexture.signLink;
		oldKey = ByteStore.resourceKey;
		oldPreferences = StartupLoader.preferences;
		StartupLoader.preferences = new StateOwner(MovementHelper.record); // the ended login resets the world state
		GlCubeMapTexture.signLink = new SignLink();
		ByteStore.resourceKey = new ResourceKey();
		ByteStore.resourceKey.name = "127.0.0.1"; // defaultPort stays 443; the test listens on altPort
		Resource.loginMode = 0; // the game server key, not the lobby's
		ClientSession.soundBase = null;
		LoginRetries.count = 0;
	}

	@AfterEach
	void restore() {
		// Closes any connection the login left open so its socket does not outlive the test.
		if (ClientSession.soundBase != null) ClientSession.soundBase.closeConnection(-36);
		ClientSession.soundBase = null;
		LoginStage.stage = 0;
		GlCubeMapTexture.signLink = oldSignLink;
		ByteStore.resourceKey = oldKey;
		StartupLoader.preferences = oldPreferences;
	}

	@Test
	void timedOutAttemptSwitchesToTheOtherPortThenSendsHandshakeAndEndsOnAnErrorReply() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		try (ServerSocket server = new ServerSocket(0, 1, loopback)) {
			server.setSoTimeout(5000);
			ByteStore.resourceKey.altPort = server.getLocalPort();
			LoginStage.stage = 1;
			LoginTimer.ticks = 250; // the next tick passes the first attempt's timeout of 250
			LoginResult.code = 0;
			InvertOperation.handleLoginState(GUARD);
			// The timed-out attempt counts as one retry, and the next connection goes to altPort.
			assertEquals(1, LoginRetries.count);
			// stage 2 waits for the socket, which may already be open (stage 3) on a fast machine
			assertTrue(LoginStage.stage == 2 || LoginStage.stage == 3, "stage " + LoginStage.stage);
			long deadline = System.currentTimeMillis() + 5000;
			// Stage 2 waits on the socket request. Polling moves it to 3 once the socket is open.
			while (LoginStage.stage == 2 && System.currentTimeMillis() < deadline) {
				InvertOperation.handleLoginState(GUARD);
				Thread.sleep(5);
			}
			assertEquals(3, LoginStage.stage);
			try (Socket peer = server.accept()) { // connected on altPort, not defaultPort 443
				peer.setSoTimeout(5000);
				InputStream in = peer.getInputStream();
				assertEquals(LoginOpcodes.handshake.id, in.read());
				InvertOperation.handleLoginState(GUARD); // no reply yet: waits
				assertEquals(3, LoginStage.stage);
				GlCubeMapTexture.signLink = null; // connected: nothing more goes through the shell
				// Reply 7 is not 0, so the login ends: stage 0, the code kept in LoginResult, the
				// connection closed and cleared.
				peer.getOutputStream().write(7);
				peer.getOutputStream().flush();
				while (LoginStage.stage == 3 && System.currentTimeMillis() < deadline) {
					InvertOperation.handleLoginState(GUARD);
					Thread.sleep(5);
				}
				assertEquals(0, LoginStage.stage);
				assertEquals(7, LoginResult.code);
				assertNull(ClientSession.soundBase);
			}
		}
	}

	@Test
	void afterThreeRetriesATimeoutGivesUpWithCodeMinusFive() {
		LoginRetries.count = 3;
		LoginStage.stage = 2;
		RequestHolder.pendingRequest = new LocObject(); // never answered
		// With three retries already spent, the timeout ends the login with -5 instead of trying
		// the other port.
		LoginTimer.ticks = 2000;
		InvertOperation.handleLoginState(GUARD);
		assertEquals(0, LoginStage.stage);
		assertEquals(-5, LoginResult.code);
	}
}
