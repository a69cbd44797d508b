import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StreamCipherTest {

	@Test
	void zeroSeedGivesTheReferenceIsaacStream() {
		StreamCipher cipher = new StreamCipher(new int[4]);
		// The first 256 outputs are skipped, and the next 256 are stored in reverse, so block[0]
		// is the last one produced.
		for (int i = 0; i < 256; i++) {
			cipher.nextInt();
		}
		int[] block = new int[256];
		for (int i = 255; i >= 0; i--) {
			block[i] = cipher.nextInt();
		}
		assertEquals(0xf650e4c8, block[0]);
		assertEquals(0xe448e96d, block[1]);
	}

	@Test
	void peekDoesNotUseTheNumberUp() {
		StreamCipher cipher = new StreamCipher(new int[] {1, 2, 3, 4});
		int next = cipher.peek();
		assertEquals(next, cipher.nextInt());
		// A different seed gives a different first number.
		assertNotEquals(new StreamCipher(new int[4]).nextInt(), next);
	}
}
