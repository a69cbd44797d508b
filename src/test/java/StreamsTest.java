import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import org.junit.jupiter.api.Test;

class StreamsTest {

	@Test
	void valuesComeBackAsTheyWereWritten() {
		Streams out = new Streams(new byte[64]);
		out.writeInt(-100, 0x12345678);
		out.writeShort(0xbeef, -32466);
		out.writeByte(200, 51);
		// Both smarts are read back with readUShortSmart.
		out.writeSmart(300, true);
		out.writeSmart(5, true);
		out.writeJString("caf\u00e9 au lait", (byte) 40);
		Streams in = new Streams(out.data);
		assertEquals(0x12345678, in.readInt(-16516));
		assertEquals(0xbeef, in.readUShort((byte) 57));
		assertEquals(200, in.readUByte((byte) 64));
		assertEquals(300, in.readUShortSmart(-32768));
		assertEquals(5, in.readUShortSmart(-32768));
		assertEquals("caf\u00e9 au lait", in.readCString(-100));
		// Reading stops exactly where writing stopped, so every value takes the same number of
		// bytes both ways.
		assertEquals(out.position, in.position);
	}

	@Test
	void xteaBlocksDecryptToThePlainBytesAndALastPartBlockStaysAsItIs() {
		int[] key = {0x01234567, 0x89abcdef, 0xfedcba98, 0x76543210};
		byte[] plain = new byte[20];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) (i * 7);
		}
		Streams buffer = new Streams(plain.clone());
		buffer.encryptXtea(20, 16101, key, 0);
		// The first 16 bytes, two whole 8-byte blocks, are enciphered, while the trailing 4 bytes,
		// less than a block, are left unchanged.
		assertFalse(java.util.Arrays.equals(java.util.Arrays.copyOf(plain, 16), java.util.Arrays.copyOf(buffer.data, 16)));
		assertArrayEquals(java.util.Arrays.copyOfRange(plain, 16, 20), java.util.Arrays.copyOfRange(buffer.data, 16, 20));
		buffer.decryptXtea(20, key, 0, false);
		assertArrayEquals(plain, buffer.data);
	}

	@Test
	void theRsaBlockDecryptsWithTheMatchingPrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 512-bit key is large enough for the 9 plain bytes and keeps key generation quick.
		generator.initialize(512);
		java.security.KeyPair pair = generator.generateKeyPair();
		BigInteger modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
		BigInteger exponent = ((RSAPublicKey) pair.getPublic()).getPublicExponent();
		Streams block = new Streams(new byte[100]);
		block.writeByte(10, 51);
		block.writeInt(-100, 0xcafe);
		block.writeInt(-100, 0xbabe);
		block.writeRsaEncrypted(modulus, (byte) 60, exponent);
		Streams in = new Streams(block.data);
		// The block is written as a two-byte length followed by the ciphertext from index 2.
		int length = in.readUShort((byte) 57);
		byte[] encrypted = new byte[length];
		System.arraycopy(block.data, 2, encrypted, 0, length);
		// The plain value starts with byte 10, which is not zero, so toByteArray drops no leading
		// byte and the fields start at index 0.
		byte[] plain = new BigInteger(encrypted).modPow(((RSAPrivateKey) pair.getPrivate()).getPrivateExponent(), modulus).toByteArray();
		Streams decoded = new Streams(plain);
		assertEquals(10, decoded.readUByte((byte) 64));
		assertEquals(0xcafe, decoded.readInt(-16516));
		assertEquals(0xbabe, decoded.readInt(-16516));
	}
}
