import java.util.Random;

/**
 * Seeded permutations of 0 to 255 for the noise operations, held twice over (512 entries) so that
 * an entry plus an index up to 255 needs no wrapping.
 */
final class PermutationTables {

	static final byte[] create(int seed, byte guard) {
		byte[] permutation = new byte[512];
		// The same seed always gives the same table.
		Random random = new Random(seed);
		for (int index = 0; index < 256; index++)
			permutation[index] = (byte) index;
		// Shuffles the first half from the top down, then mirrors it into the second half.
		for (int index = 255; index > 0; index--) {
			// Picks from 0 to index inclusive, so a slot may swap with itself.
			int other = MonochromeTextureOperation.nextBoundedInt(index + 1, false, random);
			byte swap = permutation[other];
			permutation[other] = permutation[index];
			permutation[index] = swap;
		}
		for (int index = 0; index < 256; index++)
			permutation[index + 256] = permutation[index];
		return permutation;
	}
}
