/**
 * The working state of one bzip2 decompression (Bzip2Decompressor): the input and the bit reader
 * over it, the output window, the Huffman tables and move-to-front state of the current block, and
 * where the run-length decoding of the block's output stands. The block's transform vector itself
 * is the shared PlayerMenuBuilder.menuIndices.
 */
final class Bzip2State {
	byte[] input;
	int inputPos;
	int bitBuffer;
	int bitCount;
	int totalIn;
	byte[] output;
	int outPos;
	int availOut;
	int totalOut;
	int blockSize;
	int origPtr;
	int nInUse;
	boolean[] inUse = new boolean[256];
	boolean[] inUse16 = new boolean[16];
	byte[] seqToUnseq = new byte[256];
	/**
	 * 18002 = 2 + 900000 / 50: bzip2 uses one selector per 50 symbols of a block of up to 900000
	 * bytes.
	 */
	byte[] selector = new byte[18002];
	byte[] selectorMtf = new byte[18002];
	/**
	 * These are bzip2's limits: at most six Huffman tables, each of at most 258 symbols.
	 */
	byte[][] lengths = new byte[6][258];
	int[][] limit = new int[6][258];
	int[][] base = new int[6][258];
	int[][] perm = new int[6][258];
	int[] minLens = new int[6];
	int[] unzftab = new int[256];
	byte[] mtfBuf = new byte[4096];
	int[] mtfBase = new int[16];
	int[] cftab = new int[257];
	int nblock;
	int nblockUsed;
	int tPos;
	int k0;
	byte stateOutCh;
	int stateOutLen;
}
