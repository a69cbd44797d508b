/**
 * Decodes sounds stored as a shared setup header (group 0, file 0) plus per-sound packet lists
 * into 8-bit signed PCM wrapped in a SoundSample. The header is parsed once into static tables
 * (block sizes, transform twiddles, codebooks, floors, residues, mappings, modes) that every
 * instance reads; clearCaches drops them so the next load reparses. The loaders return null until
 * both the header and the sound's data are available, and the constructor splits the sound's data
 * into packets. unpackVorbis runs decodePacket over the packets in order; each packet is read
 * through one static bit cursor, inverse-transformed, windowed and overlap-added with the previous
 * block's tail.
 */
final class VorbisDecoder extends Resource {

	/**
	 * Indexed by mode; true selects longBlockSize for packets using that mode.
	 */
	private static boolean[] blockFlags;
	private int overlapLength;
	private boolean previousSilent;
	/**
	 * packetData, byteIndex and bitOffset form one static bit cursor shared by readBit, readBits
	 * and header parsing, so only one stream can be read at a time.
	 */
	private static byte packetData[];
	private static int byteIndex;
	private int bitrate;
	private static int bitOffset;
	private int packetIndex;
	/**
	 * Bit-reversal permutation of the n8 indices for short blocks, used to reorder butterfly
	 * output in decodePacket.
	 */
	private static int shortBitReverse[];
	private static float shortTwiddleA[];
	private int pcmOffset;
	private static int modeMapping[];
	/**
	 * Zero until the first packet of a run is decoded, which makes that first packet produce no
	 * samples because it has nothing to overlap with.
	 */
	private int previousBlockSize;
	private byte[][] packets;
	private int channelCount;
	private static float longTwiddleC[];
	/**
	 * Holds the last block's windowed output; decodePacket swaps it with windowBuffer rather than
	 * allocating a new array.
	 */
	private float previousWindow[];
	private static boolean headerParsed = false;
	private static float shortTwiddleC[];
	private static Mapping mappings[];
	private static Floor floors[];
	/**
	 * Set when the stored bitrate was negative; bitrate then holds its bitwise complement.
	 */
	private boolean bitrateNegated;
	private static int shortBlockSize;
	private static Residue residues[];
	/**
	 * Non-null only while a decode is in progress, so a call that stops on the audioCount budget
	 * can be resumed.
	 */
	private byte[] pcmBuffer;
	private static float longTwiddleA[];
	private static float shortTwiddleB[];
	private static float windowBuffer[];
	/**
	 * Output capacity in bytes; samples past it are dropped.
	 */
	private int outputLimit;
	private static float longTwiddleB[];
	private static int longBlockSize;
	static Codebook codebooks[];
	private int sampleRate;
	private static int longBitReverse[];

	/**
	 * If the shared header cannot be loaded yet, requests this sound's file and returns null so
	 * the caller retries later; also returns null while the sound's own data is missing.
	 */
	static final VorbisDecoder
	loadFromGroup(FileSystem fileSystem, int groupId, int fileId) {
		if (!ensureHeaderLoaded(fileSystem)) {
			fileSystem.requestFile(groupId, fileId, 1);
			return null;
		}
		byte[] vorbisData = fileSystem.getFile(groupId, -18047, fileId);
		if (vorbisData == null) {
			return null;
		}
		return new VorbisDecoder(vorbisData);
	}

	/**
	 * When audioCount is non-null it is a byte budget: decoded bytes are subtracted, and once it
	 * reaches zero or below the method returns null while keeping pcmBuffer and packetIndex, so
	 * the next call resumes; after the last packet it returns the sample and resets so another
	 * call starts over.
	 */
	final SoundSample unpackVorbis(int[] audioCount) {
		float[] audioPcm;

		if (audioCount != null && audioCount[0] <= 0) {
			return null;
		}
		// Start of a fresh run: previousBlockSize 0 means the first packet only primes the
		// overlap.
		if (pcmBuffer == null) {
			previousBlockSize = 0;
			previousWindow = new float[longBlockSize];
			pcmBuffer = new byte[outputLimit];
			pcmOffset = 0;
			packetIndex = 0;
		}
		while (packetIndex < packets.length) {
			if (audioCount != null && audioCount[0] <= 0) {
				return null;
			}
			audioPcm = decodePacket(packetIndex);
			if (audioPcm != null) {
				int offset = pcmOffset;
				int count = audioPcm.length;
				// Clamp to the remaining space so pcmBuffer never overflows.
				if (count > outputLimit - offset) {
					count = outputLimit - offset;
				}
				for (int sample = 0; sample < count; sample++) {
					// Maps -1..1 to 0..256, e.g. 0.5 gives 192, stored as byte 64.
					int val = ((int) (128.0F + audioPcm[sample] * 128.0F));
					// Out-of-range values clamp via the sign of the complement: -5 becomes 0 (byte
					// -128), 300 becomes -1, and -1 - 128 wraps to byte 127.
					if ((val & -256) != 0) {
						val = (val ^ 0xffffffff) >> 31;
					}
					pcmBuffer[offset++] = (byte) (val - 128);
				}
				if (audioCount != null) {
					// Charges only the bytes written by this packet.
					audioCount[0] -= offset - pcmOffset;
				}
				pcmOffset = offset;
			}
			packetIndex++;
		}
		previousWindow = null;
		byte[] data = pcmBuffer;
		pcmBuffer = null;
		return (new SoundSample(channelCount, data, sampleRate, bitrate,
				    bitrateNegated));
	}

	/**
	 * Unpacks a 21-bit mantissa, a sign bit and a 10-bit exponent biased by 788; e.g. mantissa 3
	 * with exponent field 789 gives 3 * 2 = 6.0.
	 */
	static final float unpackFloat32(int val) {
		int mantissa = val & 0x1fffff;
		int sign = val & 0x80000000;
		int exponent = (val & 0x7fe00000) >> 21;
		if (sign != 0) {
			mantissa = -mantissa;
		}
		return ((float) (mantissa * Math.pow(2.0, exponent - 788)));
	}

	/**
	 * Bits are taken least-significant first; after the eighth bit of a byte the cursor moves to
	 * the next byte.
	 */
	static final int readBit() {
		int bit = packetData[byteIndex] >> bitOffset & 1;
		bitOffset++;
		byteIndex += bitOffset >> 3;
		bitOffset &= 7;
		return bit;
	}

	private static final void initBitReader(byte[] data, int index) {
		packetData = data;
		byteIndex = index;
		bitOffset = 0;
	}

	/**
	 * Parses the header only once; a missing header file returns false without changing state.
	 */
	private static final boolean ensureHeaderLoaded(FileSystem fileSys) {
		if (!headerParsed) {
			byte[] data = fileSys.getFile(0, -18047, 0);
			if (data == null) {
				return false;
			}
			parseHeader(data);
		}
		return true;
	}

	/**
	 * This also resets headerParsed, so the tables are rebuilt before the next decode.
	 */
	public static void clearCaches() {
		headerParsed = false;
		packetData = null;
		codebooks = null;
		floors = null;
		residues = null;
		mappings = null;
		blockFlags = null;
		modeMapping = null;
		windowBuffer = null;
		shortTwiddleA = null;
		longTwiddleA = null;
		longTwiddleB = null;
		shortTwiddleB = null;
		shortTwiddleC = null;
		longTwiddleC = null;
		longBitReverse = null;
		shortBitReverse = null;
	}

	/**
	 * Reads two 4-bit block size exponents (e.g. 8 and 11 give 256 and 2048), builds the transform
	 * tables for both sizes, then reads the counts of each table, each stored as count minus one.
	 */
	private static final void parseHeader(byte[] data) {
		initBitReader(data, 0);
		shortBlockSize = 1 << readBits(4);
		longBlockSize = 1 << readBits(4);
		windowBuffer = new float[longBlockSize];
		// first pass builds the short block tables, second the long ones
		for (int pass = 0; pass < 2; pass++) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int n = blockSize >> 1;
			int n4 = blockSize >> 2;
			int n8 = blockSize >> 3;
			// n4 cosine and negated sine pairs at angle 4πk/N, used by the butterfly passes of the
			// inverse transform.
			float[] twiddleA = new float[n];
			for (int k = 0; k < n4; k++) {
				twiddleA[2 * k] = ((float) Math.cos((double) (4 * k)
								    * 3.141592653589793
								    / blockSize));
				twiddleA[2 * k + 1]
				    = (-(float) Math.sin(4.0 * (double) k
							 * 3.141592653589793
							 / blockSize)
				       - 0.0F);
			}
			// Pairs at angle (2k+1)π/(2N), used for the final rotation of the inverse transform.
			float[] twiddleB = new float[n];
			for (int k = 0; k < n4; k++) {
				twiddleB[2 * k] = ((float) Math.cos((2.0
								     * (double) k + 1.0)
								    * 3.141592653589793
								    / (2.0
								       * blockSize)));
				twiddleB[1 + k * 2]
				    = ((float) Math.sin((double) (2 * k + 1)
							* 3.141592653589793
							/ (2.0 * blockSize)));
			}
			// n8 pairs at angle (4k+2)π/N, used for the post-reorder rotation step.
			float[] twiddleC = new float[n4];
			for (int k = 0; k < n8; k++) {
				twiddleC[k * 2] = ((float) Math.cos((double) (k * 4 + 2)
								    * 3.141592653589793
								    / blockSize));
				twiddleC[2 * k + 1]
				    = (-(float) Math.sin(3.141592653589793
							 * (double) (4 * k + 2)
							 / blockSize)
				       - 0.0F);
			}
			int[] bitReverse = new int[n8];
			int bits = IntMath.highestSetBit(-1 + n8, 4);
			for (int k = 0; k < n8; k++) {
				bitReverse[k] = ReverseTable.reverseBits(bits, (byte) 109,
									k);
			}
			if (pass != 0) {
				longTwiddleA = twiddleA;
				longTwiddleB = twiddleB;
				longTwiddleC = twiddleC;
				longBitReverse = bitReverse;
			} else {
				shortTwiddleA = twiddleA;
				shortTwiddleB = twiddleB;
				shortTwiddleC = twiddleC;
				shortBitReverse = bitReverse;
			}
		}
		int codestwo = readBits(8);
		codebooks = new Codebook[1 + codestwo];
		for (int k = 0; k < 1 + codestwo; k++) {
			codebooks[k] = new Codebook();
		}
		// Each of these entries is a 16-bit field that is read and discarded.
		int timestwo = readBits(6);
		for (int k = 0; k < timestwo + 1; k++) {
			readBits(16);
		}
		int floorstwo = readBits(6);
		floors = new Floor[1 + floorstwo];
		for (int k = 0; k < floorstwo + 1; k++) {
			floors[k] = new Floor();
		}
		int residuestwo = readBits(6);
		residues = new Residue[1 + residuestwo];
		for (int k = 0; k < residuestwo + 1; k++) {
			residues[k] = new Residue();
		}
		int mappingstwo = readBits(6);
		mappings = new Mapping[mappingstwo + 1];
		for (int k = 0; k < mappingstwo + 1; k++) {
			mappings[k] = new Mapping();
		}
		int modestwo = readBits(6);
		// Each mode has one block flag bit, two skipped 16-bit fields and an 8-bit mapping index;
		// an index beyond the mapping table throws IllegalArgumentException.
		blockFlags = new boolean[modestwo + 1];
		modeMapping = new int[1 + modestwo];
		for (int k = 0; k < modestwo + 1; k++) {
			blockFlags[k] = readBit() != 0;
			readBits(16);
			readBits(16);
			modeMapping[k] = readBits(8);
			if (modeMapping[k] >= mappings.length) {
				throw new IllegalArgumentException();
			}
		}
		// Set only after every table is built, so a header that throws is reparsed on the next
		// attempt.
		headerParsed = true;
	}

	/**
	 * Same flow as loadFromGroup, looking the sound up by a single id.
	 */
	static final VorbisDecoder
	loadFromArchive(FileSystem fileSystem, int internal) {
		if (!ensureHeaderLoaded(fileSystem)) {
			fileSystem.requestFile(internal, 9330);
			return null;
		}
		byte[] vorbsData = fileSystem.getFile(internal, 81);
		if (vorbsData == null) {
			return null;
		}
		return new VorbisDecoder(vorbsData);
	}

	/**
	 * Returns null for the first packet of a run or an unknown mode; otherwise returns
	 * (previousBlockSize + blockSize) / 4 overlapped samples and keeps this block for the next
	 * call.
	 */
	private final float[] decodePacket(int packetIndex) {
		initBitReader(packets[packetIndex], 0);
		// The leading packet type bit is skipped.
		readBit();
		int modeIndex
		    = readBits(IntMath.highestSetBit(-1 + modeMapping.length, 4));
		if (modeIndex >= modeMapping.length) {
			return null;
		}
		boolean blockFlag = blockFlags[modeIndex];
		int blockSize = blockFlag ? longBlockSize : shortBlockSize;
		boolean prevFlag = false;
		boolean nextFlag = false;
		// Only long blocks carry flags saying whether the previous and next blocks are long, which
		// set the window slopes.
		if (blockFlag) {
			prevFlag = readBit() != 0;
			nextFlag = readBit() != 0;
		}
		int n = blockSize >> 1;
		int leftStart;
		int leftEnd;
		int leftSize;
		// Example with block sizes 256 and 2048, long block after a short one: leftStart = 512 -
		// 64 = 448, leftEnd = 576, leftSize = 128, a short slope centered on the quarter point.
		if (!blockFlag || prevFlag) {
			leftStart = 0;
			leftEnd = n;
			leftSize = blockSize >> 1;
		} else {
			leftStart = (blockSize >> 2) - (shortBlockSize >> 2);
			leftEnd = (blockSize >> 2) + (shortBlockSize >> 2);
			leftSize = shortBlockSize >> 1;
		}
		int rightStart;
		int rightEnd;
		int rightSize;
		if (!blockFlag || nextFlag) {
			rightStart = n;
			rightEnd = blockSize;
			rightSize = blockSize >> 1;
		} else {
			// Same example before a short block: rightStart = 2048 - 512 - 64 = 1472, rightEnd =
			// 1600.
			rightStart
			    = blockSize - (blockSize >> 2) - (shortBlockSize >> 2);
			rightEnd
			    = blockSize - (blockSize >> 2) + (shortBlockSize >> 2);
			rightSize = shortBlockSize >> 1;
		}
		Mapping mapping = mappings[modeMapping[modeIndex]];
		int submapIndex = mapping.floorSubmap;
		int floorIndex = mapping.submapFloors[submapIndex];
		// A floor decode that returns false marks the block silent; the flag is also passed to
		// each residue decode.
		boolean silent = !floors[floorIndex].decode();
		boolean previousNoResidue = silent;
		for (int k = 0;
		     k < mapping.submapCount; k++) {
			Residue residue = residues[mapping.submapResidues
						       [k]];
			float[] NotWindowBuffer = windowBuffer;
			residue.decode(NotWindowBuffer, blockSize >> 1,
					  previousNoResidue);
		}
		if (!silent) {
			int subMapN = mapping.floorSubmap;
			int subIndex = mapping.submapFloors[subMapN];
			Floor floor = floors[subIndex];
			floor.synthesize(windowBuffer, blockSize >> 1);
		}
		// Silent blocks only clear the upper half, since nothing below is read from them.
		if (silent) {
			for (int k = blockSize >> 1; k < blockSize; k++) {
				windowBuffer[k] = 0.0F;
			}
		} else {
			// inverse MDCT of the decoded spectrum, then windowing
			int n2 = blockSize >> 1;
			int n4 = blockSize >> 2;
			int n8 = blockSize >> 3;
			float[] w = windowBuffer;
			for (int k = 0; k < n2; k++) {
				w[k] *= 0.5F;
			}
			// Mirrors the halved spectrum negated into the upper half before the butterfly passes.
			for (int k = n2; k < blockSize; k++) {
				w[k] = -w[blockSize - k - 1];
			}
			float[] twiddleA
			    = blockFlag ? longTwiddleA : shortTwiddleA;
			float[] twiddleB
			    = blockFlag ? longTwiddleB : shortTwiddleB;
			float[] twiddleC
			    = blockFlag ? longTwiddleC : shortTwiddleC;
			int[] bitReverse
			    = blockFlag ? longBitReverse : shortBitReverse;
			for (int k = 0; k < n4; k++) {
				float a = w[4 * k] - w[blockSize - 4 * k - 1];
				float b = (w[4 * k + 2]
					   - w[blockSize - 4 * k - 3]);
				float c = twiddleA[2 * k];
				float d = twiddleA[2 * k + 1];
				w[blockSize - 4 * k - 1] = a * c - b * d;
				w[blockSize - 4 * k - 3] = a * d + b * c;
			}
			for (int k = 0; k < n8; k++) {
				float a = w[n2 + 3 + 4 * k];
				float b = w[n2 + 1 + 4 * k];
				float c = w[4 * k + 3];
				float d = w[4 * k + 1];
				w[n2 + 3 + 4 * k] = a + c;
				w[n2 + 1 + 4 * k] = b + d;
				float e = twiddleA[n2 - 4 - 4 * k];
				float f = twiddleA[n2 - 3 - 4 * k];
				w[4 * k + 3] = (a - c) * e - (b - d) * f;
				w[4 * k + 1] = (b - d) * e + (a - c) * f;
			}
			// Butterfly stages, each halving step and doubling the group count, reusing twiddleA
			// at stride span.
			int stages = IntMath.highestSetBit(-1 + blockSize, 4);
			for (int s = 0; s < stages - 3; s++) {
				int step = blockSize >> s + 2;
				int span = 8 << s;
				for (int g = 0; g < 2 << s; g++) {
					int p = blockSize - 2 * step * g;
					int q = blockSize - step * (2 * g + 1);
					for (int r = 0; r < blockSize >> s + 4;
					     r++) {
						int o = 4 * r;
						float a = w[p - 1 - o];
						float b = w[p - 3 - o];
						float c = w[q - 1 - o];
						float d = w[q - 3 - o];
						w[p - 1 - o] = a + c;
						w[p - 3 - o] = b + d;
						float e = twiddleA[r * span];
						float f
						    = twiddleA[r * span + 1];
						w[q - 1 - o]
						    = ((a - c) * e
						       - (b - d) * f);
						w[q - 3 - o]
						    = ((b - d) * e
						       + (a - c) * f);
					}
				}
			}
			// Swaps the odd entries of each 8-entry group with their bit-reversed partner; k <
			// swap makes each pair swap once.
			for (int k = 1; k < n8 - 1; k++) {
				int swap = bitReverse[k];
				if (k < swap) {
					int x = 8 * k;
					int y = 8 * swap;
					float t = w[x + 1];
					w[1 + x] = w[1 + y];
					w[y + 1] = t;
					t = w[3 + x];
					w[x + 3] = w[3 + y];
					w[y + 3] = t;
					t = w[x + 5];
					w[5 + x] = w[y + 5];
					w[5 + y] = t;
					t = w[7 + x];
					w[7 + x] = w[y + 7];
					w[y + 7] = t;
				}
			}
			for (int k = 0; k < n2; k++) {
				w[k] = w[2 * k + 1];
			}
			for (int k = 0; k < n8; k++) {
				w[blockSize - 1 - 2 * k] = w[4 * k];
				w[blockSize - 2 - 2 * k] = w[4 * k + 1];
				w[blockSize - n4 - 1 - 2 * k] = w[4 * k + 2];
				w[blockSize - n4 - 2 - 2 * k] = w[4 * k + 3];
			}
			for (int k = 0; k < n8; k++) {
				float c = twiddleC[2 * k];
				float d = twiddleC[2 * k + 1];
				float e = w[n2 + 2 * k];
				float f = w[n2 + 2 * k + 1];
				float g = w[blockSize - 2 - 2 * k];
				float h = w[blockSize - 1 - 2 * k];
				float t = d * (e - g) + c * (f + h);
				w[n2 + 2 * k] = (e + g + t) * 0.5F;
				w[blockSize - 2 - 2 * k] = (e + g - t) * 0.5F;
				t = d * (f + h) - c * (e - g);
				w[2 * k + n2 + 1] = (f - h + t) * 0.5F;
				w[blockSize - 1 - 2 * k] = (-f + h + t) * 0.5F;
			}
			for (int k = 0; k < n4; k++) {
				w[k] = (w[n2 + 2 * k] * twiddleB[2 * k]
					+ w[n2 + 1 + k * 2] * twiddleB[2 * k + 1]);
				w[n2 - 1 - k]
				    = (w[n2 + 2 * k] * twiddleB[1 + k * 2]
				       - w[k * 2 + 1 + n2] * twiddleB[k * 2]);
			}
			// These four loops unfold the quarter-length result into the full block using the
			// transform's symmetry.
			for (int k = 0; k < n4; k++) {
				w[blockSize - n4 + k] = -w[k];
			}
			for (int k = 0; k < n4; k++) {
				w[k] = w[k + n4];
			}
			for (int k = 0; k < n4; k++) {
				w[n4 + k] = -w[n4 - k - 1];
			}
			for (int k = 0; k < n4; k++) {
				w[k + n2] = w[blockSize - k - 1];
			}
			// Rising slope of the power-sine window, sin(π/2 · sin²(θ)), over the left range.
			for (int k = leftStart; k < leftEnd; k++) {
				float x = (float) Math.sin((0.5
							    + (double) (k
									- leftStart))
							   / leftSize * 0.5
							   * 3.141592653589793);
				windowBuffer[k] *= ((float) Math.sin(1.5707963267948966
								     * x * x));
			}
			// Falling slope over the right range, the same curve offset by π/2.
			for (int k = rightStart; k < rightEnd; k++) {
				float x = (float) Math.sin((0.5
							    + (double) (k
									- rightStart))
							   / rightSize * 0.5
							   * 3.141592653589793
							   + 1.5707963267948966);
				windowBuffer[k] *= ((float) Math.sin(1.5707963267948966
								     * x * x));
			}
		}
		float[] result = null;
		if (previousBlockSize > 0) {
			// Example: a 256 block followed by a 2048 block gives (256 + 2048) >> 2 = 576 samples.
			int length = previousBlockSize + blockSize >> 2;
			result = new float[length];
			if (!previousSilent) {
				// The previous block's right slope starts at its midpoint and fills the start of
				// the result.
				for (int k = 0; k < overlapLength; k++) {
					int idx = ((previousBlockSize
						    >> 1)) + k;
					result[k] += previousWindow[idx];
				}
			}
			if (!silent) {
				// Aligns the current left slope with the end of the result: with length 576 and n2
				// = 1024, k = 448 lands at index 0 and k = 1023 at 575.
				for (int k = leftStart; k < blockSize >> 1; k++) {
					int idx = (-(blockSize >> 1) + result.length + k);
					result[idx] += windowBuffer[k];
				}
			}
		}
		float swap[] = previousWindow;
		previousWindow = windowBuffer;
		windowBuffer = swap;
		previousBlockSize = blockSize;
		// Length of this block's right slope, e.g. 1600 - 1024 = 576 for a long block before a
		// short one, matching the next packet's result length.
		overlapLength = rightEnd - (blockSize >> 1);
		previousSilent = silent;
		return result;
	}

	private VorbisDecoder(byte[] data) {
		parsePackets(data);
	}

	/**
	 * Reads five big header ints (channels, output limit, sample rate, bitrate, packet count),
	 * then each packet as a run of length bytes followed by its data.
	 */
	private final void parsePackets(byte[] data) {
		Streams buffer = new Streams(data);
		channelCount = buffer.readInt(-16516);
		outputLimit = buffer.readInt(-16516);
		sampleRate = buffer.readInt(-16516);
		bitrate = buffer.readInt(-16516);
		// A negative bitrate is stored complemented, e.g. -1 becomes 0 with bitrateNegated set.
		if (bitrate < 0) {
			bitrate ^= 0xffffffff;
			bitrateNegated = true;
		}
		int packetCount = buffer.readInt(-16516);
		// Each packet needs at least one length byte, so a count above the data length cannot be
		// valid.
		if (outputLimit < 0 || packetCount < 0
		    || packetCount > data.length) {
			throw new IllegalArgumentException();
		}
		packets = new byte[packetCount][];
		for (int i = 0; i < packetCount; i++) {
			int length = 0;
			int vLength;
			// Length bytes of 255 continue the run, so 255, 255, 10 gives 520.
			do {
				vLength = buffer.readUnsignedByte((byte) 64);
				length += vLength;
			} while (vLength >= 255);
			byte[] packet = new byte[length];
			buffer.readBytes(0, -126, packet, length);
			packets[i] = packet;
		}
	}

	/**
	 * Assembles count bits least-significant first across byte boundaries; e.g. with bitOffset 6
	 * and count 4, the top 2 bits of the current byte become bits 0-1 and the low 2 bits of the
	 * next byte become bits 2-3; count 0 returns 0.
	 */
	static final int readBits(int count) {
		int value = 0;
		int shift = 0;
		while (count >= 8 - bitOffset) {
			int bits = 8 - bitOffset;
			int mask = (1 << bits) - 1;
			// Masking after the shift discards sign bits carried in from the signed byte.
			value += (packetData[byteIndex] >> bitOffset & mask) << shift;
			bitOffset = 0;
			byteIndex++;
			shift += bits;
			count -= bits;
		}
		if (count > 0) {
			int mask = (1 << count) - 1;
			value += (packetData[byteIndex] >> bitOffset & mask) << shift;
			bitOffset += count;
		}
		return value;
	}
}
