/**
 * Reads one Vorbis codebook from VorbisReader and decodes entries with it. The constructor reads
 * codeword lengths, builds a flat Huffman tree, then optionally expands a value table into one
 * float vector per entry; decodeEntry walks the tree and getValueVector returns the decoded
 * entry's vector.
 */
final class Codebook {
	int dimensions;
	private int[] valueIndices;
	private int entryCount;
	private float[][] valueVectors;
	private int[] codewordLengths;
	private int[] huffmanTree;

	final float[] getValueVector() {
		return valueVectors[decodeEntry()];
	}

	// Starts just above the dimensions-th root of entries and steps down until the power fits.
	private static final int lookup1Values(int entries, int dimensions) {
		// Example: 100 entries in 2 dimensions gives 10.0 + 1 = 11; 11^2 = 121 exceeds 100, so it
		// steps down to 10, whose square fits.
		int candidate = (int) Math.pow(entries, 1.0 / dimensions) + 1;
		while (IntPow.pow(false, dimensions, candidate) > entries) {
			candidate--;
		}
		return candidate;
	}

	// Walks the tree one bit at a time; leaves hold the complement of the entry index.
	final int decodeEntry() {
		int index = 0;
		// An internal node holds the slot of its 1-branch child; the 0-branch child sits in the
		// next slot.
		while (huffmanTree[index] >= 0) {
			index = VorbisReader.readBit() != 0 ? huffmanTree[index] : (index + 1);
		}
		return ~huffmanTree[index];
	}

	// Assigns a code to every entry from its codeword length, then lays the codes out as a flat tree.
	private final void buildHuffmanTree() {
		int[] codes = new int[entryCount];
		int[] nodes = new int[33];
		for (int index = 0; index < entryCount; index++) {
			int length = codewordLengths[index];
			if (length != 0) {
				// Codes are left-aligned in 32 bits and nodes[length] holds the next free code of
				// that length, so bit is the last bit of a code this long.
				int bit = 1 << 32 - length;
				int prefix = nodes[length];
				codes[index] = prefix;
				int newPrefix;
				// If that bit is clear, the next free code here is the same prefix with it set,
				// and shorter lengths whose next free code was this prefix advance too.
				if ((prefix & bit) == 0) {
					newPrefix = prefix | bit;
					for (int depth = length - 1; depth >= 1; depth--) {
						int other = nodes[depth];
						if (other != prefix) {
							break;
						}
						int bitMask = 1 << 32 - depth;
						if ((other & bitMask) != 0) {
							nodes[depth] = nodes[depth - 1];
							break;
						}
						nodes[depth] = other | bitMask;
					}
				} else {
					// Otherwise both codes under this prefix are taken, so the next free code
					// comes from one length up.
					newPrefix = nodes[length - 1];
				}
				nodes[length] = newPrefix;
				for (int level = length + 1; level <= 32; level++) {
					int node = nodes[level];
					if (node == prefix) {
						nodes[level] = newPrefix;
					}
				}
			}
		}
		huffmanTree = new int[8];
		int i = 0;
		for (int entry = 0; entry < entryCount; entry++) {
			int len = codewordLengths[entry];
			if (len != 0) {
				int code = codes[entry];
				int node = 0;
				for (int bitPos = 0; bitPos < len; bitPos++) {
					int mask = Integer.MIN_VALUE >>> bitPos;
					if ((code & mask) != 0) {
						// The first time a 1-branch leaves this node, its child gets slot i, one
						// past the highest slot used so far.
						if (huffmanTree[node] == 0) {
							huffmanTree[node] = i;
						}
						node = huffmanTree[node];
					} else {
						node++;
					}
					if (node >= huffmanTree.length) {
						int[] grown = new int[huffmanTree.length * 2];
						for (int k = 0; k < huffmanTree.length; k++) {
							grown[k] = huffmanTree[k];
						}
						huffmanTree = grown;
					}
					mask >>>= 1;
				}
				// Leaves store ~entry, which is negative and stops decodeEntry's loop; entry 0 is
				// stored as -1.
				huffmanTree[node] = ~entry;
				if (node >= i) {
					i = node + 1;
				}
			}
		}
	}

	Codebook() {
		VorbisReader.readBits(24);
		dimensions = VorbisReader.readBits(16);
		entryCount = VorbisReader.readBits(24);
		codewordLengths = new int[entryCount];
		boolean ordered = VorbisReader.readBit() != 0;
		if (ordered) {
			int index = 0;
			int codeLength = VorbisReader.readBits(5) + 1;
			while (index < entryCount) {
				int runCount = VorbisReader.readBits(IntMath.highestSetBit(entryCount - index, 4));
				// Codes longer than 32 bits would not fit the int codes that buildHuffmanTree
				// uses.
				if (runCount > entryCount - index || (runCount > 0 && codeLength > 32)) {
					throw new RuntimeException();
				}
				for (int k = 0; k < runCount; k++) {
					codewordLengths[index++] = codeLength;
				}
				codeLength++;
			}
		} else {
			boolean sparseFlags = VorbisReader.readBit() != 0;
			for (int index = 0; index < entryCount; index++) {
				// With sparse flags, a 0 bit marks an unused entry, and length 0 keeps it out of
				// the tree.
				if (sparseFlags && VorbisReader.readBit() == 0) {
					codewordLengths[index] = 0;
				} else {
					codewordLengths[index] = VorbisReader.readBits(5) + 1;
				}
			}
		}
		buildHuffmanTree();
		// Lookup type: 0 reads no values, 1 builds vectors from a shared lattice, and any other
		// value reads entryCount × dimensions values.
		int i = VorbisReader.readBits(4);
		if (i > 0) {
			float minimum = VorbisReader.unpackFloat32(VorbisReader.readBits(32));
			float delta = VorbisReader.unpackFloat32(VorbisReader.readBits(32));
			int valueBits = VorbisReader.readBits(4) + 1;
			boolean sequenceDelta = VorbisReader.readBit() != 0;
			int valueCount;
			if (i == 1) {
				valueCount = lookup1Values(entryCount, dimensions);
			} else {
				long totalValues = (long) entryCount * dimensions;
				if (totalValues > Integer.MAX_VALUE) {
					throw new RuntimeException();
				}
				valueCount = (int) totalValues;
			}
			valueIndices = new int[valueCount];
			for (int k = 0; k < valueCount; k++) {
				valueIndices[k] = VorbisReader.readBits(valueBits);
			}
			valueVectors = new float[entryCount][dimensions];
			if (i == 1) {
				for (int row = 0; row < entryCount; row++) {
					float accumulator = 0.0F;
					int multiplier = 1;
					for (int col = 0; col < dimensions; col++) {
						// Each column takes one digit of row in base valueCount: with valueCount
						// 3, row 5 uses value 2 for column 0 and value 1 for column 1.
						int valueIndex = row / multiplier % valueCount;
						float value = valueIndices[valueIndex] * delta + minimum + accumulator;
						valueVectors[row][col] = value;
						// With sequenceDelta each component adds the one before it, so values
						// build up along the vector.
						if (sequenceDelta) {
							accumulator = value;
						}
						multiplier *= valueCount;
					}
				}
				return;
			}
			for (int row = 0; row < entryCount; row++) {
				float accumulator = 0.0F;
				int offset = row * dimensions;
				for (int col = 0; col < dimensions; col++) {
					float value = valueIndices[offset] * delta + minimum + accumulator;
					valueVectors[row][col] = value;
					if (sequenceDelta) {
						accumulator = value;
					}
					offset++;
				}
			}
		}
	}
}
