/**
 * The stream cipher of the packet opcodes (ConnectionState.cipher for those the client sends, and
 * the one PacketBuffer.initCipher gives the incoming buffer): ISAAC, the random number generator
 * of Bob Jenkins, seeded with the four session keys of the login and giving one 32-bit number per
 * opcode byte, which is added to the byte when sending and taken off when reading.
 */
final class StreamCipher {
	/**
	 * Both arrays hold 256 words, and every & 0xff index below depends on that size.
	 */
	private static final int SIZE = 256;
	/**
	 * All eight mixing words start from this constant before the seed is mixed in.
	 */
	private static final int GOLDEN_RATIO = 0x9e3779b9;

	private final int[] results = new int[SIZE];
	private final int[] memory = new int[SIZE];
	private int count;
	private int accumulator;
	private int last;
	private int counter;

	StreamCipher(int[] seed) {
		// The seed fills results from index 0. Words past its end stay zero, and a seed longer
		// than 256 words overflows the array.
		for (int index = 0; index < seed.length; index++)
			results[index] = seed[index];
		init();
	}

	/** The next number, as nextInt will give it, without using it up. */
	final int peek() {
		// count runs down from 256. At zero, a fresh batch of 256 numbers is made before one is
		// returned.
		if (count == 0) {
			generate();
			count = SIZE;
		}
		// Numbers are handed out from the highest index down.
		return results[count - 1];
	}

	/** The next number of the stream. */
	final int nextInt() {
		int value = peek();
		// Only nextInt moves count, so two peeks in a row give the same number.
		count--;
		return value;
	}

	private void generate() {
		last += ++counter;
		for (int index = 0; index < SIZE; index++) {
			int x = memory[index];
			switch (index & 3) {
			case 0:
				accumulator ^= accumulator << 13;
				break;
			case 1:
				accumulator ^= accumulator >>> 6;
				break;
			case 2:
				accumulator ^= accumulator << 2;
				break;
			default:
				accumulator ^= accumulator >>> 16;
				break;
			}
			// Index + 128 & 0xff reads the word in the opposite half of memory.
			accumulator += memory[(index + 128) & 0xff];
			int y = memory[(x >>> 2) & 0xff] + accumulator + last;
			memory[index] = y;
			last = memory[(y >>> 10) & 0xff] + x;
			results[index] = last;
		}
	}

	private void init() {
		int[] mix = new int[8];
		java.util.Arrays.fill(mix, GOLDEN_RATIO);
		for (int round = 0; round < 4; round++)
			mix(mix);
		// The first pass mixes in the seed. The second mixes memory again, so every word depends
		// on every seed word.
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? results : memory;
			for (int index = 0; index < SIZE; index += 8) {
				for (int k = 0; k < 8; k++)
					mix[k] += source[index + k];
				mix(mix);
				for (int k = 0; k < 8; k++)
					memory[index + k] = mix[k];
			}
		}
		// The first batch is made at once, so no raw seed word is ever given out.
		generate();
		count = SIZE;
	}

	/** The mixing step of the seeding, over the eight words a to h. */
	private static void mix(int[] m) {
		m[0] ^= m[1] << 11; m[3] += m[0]; m[1] += m[2];
		m[1] ^= m[2] >>> 2; m[4] += m[1]; m[2] += m[3];
		m[2] ^= m[3] << 8; m[5] += m[2]; m[3] += m[4];
		m[3] ^= m[4] >>> 16; m[6] += m[3]; m[4] += m[5];
		m[4] ^= m[5] << 10; m[7] += m[4]; m[5] += m[6];
		m[5] ^= m[6] >>> 4; m[0] += m[5]; m[6] += m[7];
		m[6] ^= m[7] << 8; m[1] += m[6]; m[7] += m[0];
		m[7] ^= m[0] >>> 9; m[2] += m[7]; m[0] += m[1];
	}
}
