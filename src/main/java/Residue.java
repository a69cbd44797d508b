/**
 * A Vorbis residue (types 0, 1 and 2, for one channel): the fine spectrum of a block, coded in
 * partitions of partitionSize values from begin to end. Each partition has a classification, read
 * through the class book, and each classification names up to eight codebooks, one per pass.
 * The setup is read through VorbisDecoder's bit reader as the constructor runs.
 */
final class Residue {
	private int type;
	private int begin;
	private int end;
	private int partitionSize;
	private int classifications;
	private int classBook;
	private int[][] books;

	Residue() {
		type = VorbisDecoder.readBits(16);
		// Only types 0 to 2 are read, and any other type stops the setup with an exception.
		if (type > 2) {
			throw new IllegalArgumentException("residue type " + type);
		}
		begin = VorbisDecoder.readBits(24);
		end = VorbisDecoder.readBits(24);
		// Stored less one, so a field of 0 means partitions of 1 value.
		partitionSize = VorbisDecoder.readBits(24) + 1;
		// Stored less one, so there are 1 to 64 classifications.
		classifications = VorbisDecoder.readBits(6) + 1;
		classBook = VorbisDecoder.readBits(8);
		int[] cascade = new int[classifications];
		for (int c = 0; c < classifications; c++) {
			int bits = VorbisDecoder.readBits(3);
			if (VorbisDecoder.readBit() != 0) {
				// Five more high bits fill cascade bits 3 to 7, which allows up to eight passes.
				bits |= VorbisDecoder.readBits(5) << 3;
			}
			cascade[c] = bits;
		}
		books = new int[classifications][8];
		for (int c = 0; c < classifications; c++) {
			for (int pass = 0; pass < 8; pass++) {
				// -1 marks a pass that this classification skips.
				books[c][pass] = (cascade[c] & 1 << pass) != 0 ? VorbisDecoder.readBits(8) : -1;
			}
		}
	}

	/**
	 * Zeroes the first n values of spectrum and, unless skip is set (a silent block, which has no
	 * residue in the packet), adds this packet's residue into them.
	 */
	final void decode(float[] spectrum, int n, boolean skip) {
		for (int i = 0; i < n; i++) {
			spectrum[i] = 0.0F;
		}
		if (skip) {
			return;
		}
		// Clamped to n, so a residue range past this block decodes only the part that fits.
		int first = begin < n ? begin : n;
		int last = end < n ? end : n;
		// Only whole partitions count: begin 0, end 100 and size 32 give 3.
		int partitions = (last - first) / partitionSize;
		if (partitions <= 0) {
			return;
		}
		Codebook classCodebook = VorbisDecoder.codebooks[classBook];
		int perWord = classCodebook.dimensions;
		// perWord spare slots, because the last class word can spill past the final partition.
		int[] classes = new int[partitions + perWord];
		for (int pass = 0; pass < 8; pass++) {
			int partition = 0;
			while (partition < partitions) {
				// The classes are read once, on the first pass, and the other passes reuse them.
				if (pass == 0) {
					int word = classCodebook.decodeEntry();
					for (int i = perWord - 1; i >= 0; i--) {
						// The last digit comes first: word 7 with 3 classifications and perWord 3
						// gives 0, 2, 1.
						classes[partition + i] = word % classifications;
						word /= classifications;
					}
				}
				for (int i = 0; i < perWord && partition < partitions; i++, partition++) {
					int book = books[classes[partition]][pass];
					if (book >= 0) {
						decodePartition(spectrum, first + partition * partitionSize, VorbisDecoder.codebooks[book]);
					}
				}
			}
		}
	}

	private final void decodePartition(float[] spectrum, int offset, Codebook book) {
		int dimensions = book.dimensions;
		if (type == 0) {
			// Type 0 interleaves each vector across the partition.
			int step = partitionSize / dimensions;
			for (int j = 0; j < step; j++) {
				float[] vector = book.getValueVector();
				for (int k = 0; k < dimensions; k++) {
					// partitionSize 8 and dimensions 2 give step 4, so vector values go to offset
					// + j and offset + j + 4.
					spectrum[offset + j + k * step] += vector[k];
				}
			}
		} else {
			for (int i = 0; i < partitionSize;) {
				float[] vector = book.getValueVector();
				for (int k = 0; k < dimensions && i < partitionSize; k++) {
					spectrum[offset + i++] += vector[k];
				}
			}
		}
	}
}
