/**
 * The tables of HashDigest (Whirlpool, 10 rounds over 8x8-byte states in GF(2^8) modulo x^8 + x^4
 * + x^3 + x^2 + 1). circulantTables[k][b] is the S-box output for byte b multiplied by the row
 * (1, 1, 4, 1, 8, 5, 2, 9) of the circulant matrix, packed big-endian into a long and rotated
 * right by 8k bits; roundConstants[r] is S-box entries 8(r - 1) to 8r - 1 packed the same way.
 * The S-box is built from the three 4-bit mini-boxes E, its inverse and R.
 */
final class DigestTables {
	static long[][] circulantTables = new long[8][256];
	static long[] roundConstants = new long[11];

	static {
		int[] e = { 1, 11, 9, 12, 13, 6, 15, 3, 14, 8, 7, 4, 10, 2, 5, 0 };
		int[] r = { 7, 12, 11, 13, 14, 4, 9, 15, 6, 3, 8, 10, 2, 5, 1, 0 };
		int[] eInverse = new int[16];
		for (int i = 0; i < 16; i++) {
			// E is a permutation of 0 to 15, so the inverse fills every slot exactly once.
			eInverse[e[i]] = i;
		}
		int[] sbox = new int[256];
		for (int x = 0; x < 256; x++) {
			int left = e[x >> 4];
			int right = eInverse[x & 15];
			int mixed = r[left ^ right];
			// Each nibble goes through E or its inverse, and R of their XOR mixes them. Together
			// they give one byte of the S-box.
			sbox[x] = e[left ^ mixed] << 4 | eInverse[right ^ mixed];
		}
		int[] row = { 1, 1, 4, 1, 8, 5, 2, 9 };
		for (int x = 0; x < 256; x++) {
			long packed = 0L;
			for (int column = 0; column < 8; column++) {
				packed = packed << 8 | multiply(sbox[x], row[column]);
			}
			for (int k = 0; k < 8; k++) {
				// Table k is the same row rotated by k bytes, so one lookup per state byte serves
				// every column position.
				circulantTables[k][x] = Long.rotateRight(packed, 8 * k);
			}
		}
		for (int round = 1; round <= 10; round++) {
			long packed = 0L;
			for (int column = 0; column < 8; column++) {
				packed = packed << 8 | sbox[8 * (round - 1) + column];
			}
			// roundConstants[0] is never written and stays zero. The rounds are numbered 1 to 10.
			roundConstants[round] = packed;
		}
	}

	/* The product of a and b in GF(2^8) with the reduction polynomial 0x11d. */
	private static final long multiply(int a, int b) {
		int product = 0;
		while (b != 0) {
			if ((b & 1) != 0) {
				product ^= a;
			}
			a <<= 1;
			if (a >= 256) {
				// 0x11d is x^8 + x^4 + x^3 + x^2 + 1. Reducing once a reaches bit 8 keeps it
				// within a byte.
				a ^= 0x11d;
			}
			b >>= 1;
		}
		return product;
	}
}
