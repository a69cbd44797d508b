import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

/** After handshake reply 0 the game login block is RSA + XTEA sealed and the stream ciphers are keyed. */
class LoginBlockTest {
	private static final int GUARD = 21; // createStream needs guard ^ 0xffff9dde == -25141

	@Test
	void loginBlockCarriesTheSessionKeysThatSeedBothCiphers() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		var pair = generator.generateKeyPair();		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		BigInteger privateExponent = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();
		SignLink oldSignLink = GlCubeMapTexture.signLink;
		ResourceKey oldKey = ByteStore.resourceKey;
		StateOwner oldPreferences = StartupLoader.preferences;
		// Loopback only, backlog 1 and a 5-second accept timeout. A client that never connects
		// fails the test instead of hanging it.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			server.setSoTimeout(5000);
			// As LoginKeys documents: rsaExponent holds the modulus, rsaModulus the public exponent.
			LoginKeys.rsaExponent = pub.getModulus();
			LoginKeys.rsaModulus = pub.getPublicExponent();
			// The username is read back from the decrypted block below.
			LoginDetails.username = "alice"; LoginCredentials.credential = ""; AffiliateInfo.code = "";
			Handshake.dataFile = null;
			StartupLoader.preferences = new StateOwner(MovementHelper.record);
			GlCubeMapTexture.signLink = new SignLink();
			ByteStore.resourceKey = new ResourceKey();
			ByteStore.resourceKey.name = "127.0.0.1"; ByteStore.resourceKey.defaultPort = server.getLocalPort();
			Resource.loginMode = 0; // the game login
			ClientSession.soundBase = null;
			LoginRetries.count = 0; LoginTimer.ticks = 0; LoginStage.stage = 1;
			long deadline = System.currentTimeMillis() + 5000;
			// Steps the login until the socket is open and the handshake sent (stage 3), bounded
			// by the deadline.
			while (LoginStage.stage < 3 && System.currentTimeMillis() < deadline) {
				InvertOperation.handleLoginState(GUARD);
				Thread.sleep(5);
			}
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(5000);
				DataInputStream in = new DataInputStream(peer.getInputStream());
				assertEquals(LoginOpcodes.handshake.id, in.read());
				// Reply 0 lets the client go on and write the login block.
				peer.getOutputStream().write(0); // go on to the login block
				while (LoginStage.stage == 3 && System.currentTimeMillis() < deadline) {
					InvertOperation.handleLoginState(GUARD);
					Thread.sleep(5);
				}
				assertEquals(4, LoginStage.stage);
				assertEquals(LoginOpcodes.gameLogin.id, in.read());
				// The block is prefixed with its length as an unsigned short.
				byte[] body = new byte[in.readUnsignedShort()];
				in.readFully(body);
				Streams block = new Streams(body);
				assertEquals(645, block.readInt(-16516));
				byte[] sealed = new byte[block.readUShort((byte) 57)];
				System.arraycopy(body, block.position, sealed, 0, sealed.length);
				// XTEA covers everything after the RSA part, up to the end of the body.
				int encryptStart = block.position + sealed.length;
				// Decrypted with the private exponent, the RSA part must start with 10, followed
				// by the four session keys.
				Streams rsa = new Streams(new BigInteger(sealed).modPow(privateExponent, pub.getModulus()).toByteArray());
				assertEquals(10, rsa.readUByte((byte) 64));
				int[] keys = new int[4];
				for (int i = 0; i < 4; i++) keys[i] = rsa.readInt(-16516);

				// The four session keys from the RSA part are also the XTEA key.
				block.decryptXtea(body.length, keys, encryptStart, false);
				block.position = encryptStart;
				assertEquals("alice", block.readCString(-59));

				// Seeded with the session keys as sent, this cipher must give the same first three
				// values as the client's outbound cipher.
				StreamCipher outbound = new StreamCipher(keys.clone());
				for (int i = 0; i < 3; i++) assertEquals(outbound.nextInt(), ConnectionState.cipher.nextInt());
				int[] inboundKeys = keys.clone();
				// Inbound keys are the session keys each plus 50. The opcode byte 77 plus the
				// first inbound value must read back as 77.
				for (int i = 0; i < 4; i++) inboundKeys[i] += 50;
				PacketBuffer inbound = ByteBufferHolder.buffer;
				inbound.position = 0;
				inbound.data[0] = (byte) (77 + new StreamCipher(inboundKeys).nextInt());
				assertEquals(77, inbound.readOpcode((byte) -61));
			}
		} finally {
			// Closes any connection, then clears the stage and both ciphers. The saved statics go
			// back so the next test starts with no login.
			if (ClientSession.soundBase != null) ClientSession.soundBase.closeConnection(-36);
			ClientSession.soundBase = null; LoginStage.stage = 0; ConnectionState.cipher = null;
			ByteBufferHolder.buffer.setCipher(null, -3551);
			GlCubeMapTexture.signLink = oldSignLink;
			ByteStore.resourceKey = oldKey;
			StartupLoader.preferences = oldPreferences;
		}
	}
}
