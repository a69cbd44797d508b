/**
 * Decompresses a bzip2 stream of blocks from a byte array into a caller-supplied output array and
 * returns the number of bytes written. decompress loads one shared Bzip2State and hands it to
 * decodeStream. For each block, decodeStream reads the block header, the symbol map and the
 * Huffman tables through the bit reader. It then decodes the move-to-front and zero-run symbols
 * into PlayerMenuBuilder.menuIndices and links that array for the inverse Burrows–Wheeler
 * transform. undoMtfRle then walks those links, expands the four-byte runs and writes the bytes
 * into the output. All calls share the one state object, so decompress serialises them by locking
 * it.
 */
final class Bzip2Decompressor
{
    /**
     * The only decoder state, created by the static initializer and reused by every call;
     * decompress resets the fields it needs before each use.
     */
    private static Bzip2State sharedState;
    /**
     * Reads the next 8 bits. The cast to byte makes values above 127 negative, so callers mask
     * with 0xFF where they need 0–255.
     */
    private final static byte readByte(final Bzip2State state) {
        return (byte)readBits(8, state);
    }
    
    private final static byte readBit(final Bzip2State state) {
        return (byte)readBits(1, state);
    }
    
    /**
     * MSB-first bit reader: bitBuffer holds not-yet-consumed bits in its low bitCount positions,
     * and whole input bytes are appended on the right until n bits are available. Older bits that
     * shift past the top of the int are never needed, because at most n+7 bits are held and n is
     * at most 20 here. There is no bounds check on input.
     */
    private final static int readBits(final int n, final Bzip2State state) {
        while (true) {
            if (state.bitCount >= n) {
                // Takes the n bits just below the bitCount valid ones. Example: bitCount=11, n=8
                // gives (bitBuffer >> 3) & 0xFF, leaving 3 bits.
                final int value = state.bitBuffer >> state.bitCount - n & (1 << n) - 1;
                state.bitCount -= n;
                return value;
            }
            // Refill appends one input byte and counts it in totalIn.
            state.bitBuffer = state.bitBuffer << 8 | (state.input[state.inputPos] & 0xFF);
            state.bitCount += 8;
            ++state.inputPos;
            ++state.totalIn;
        }
    }
    
    /**
     * Packs the 256 inUse flags into a dense table from symbol index to byte value. Example: if
     * only bytes 65 and 67 are used, seqToUnseq[0]=65, seqToUnseq[1]=67 and nInUse=2.
     */
    private final static void buildSeqToUnseq(final Bzip2State state) {
        state.nInUse = 0;
        for (int i = 0; i < 256; ++i) {
            if (state.inUse[i]) {
                state.seqToUnseq[state.nInUse] = (byte)i;
                ++state.nInUse;
            }
        }
    }
    
    /**
     * Builds canonical Huffman decode tables from the code lengths. perm lists symbols ordered by
     * length, then by symbol number. limit[l] is the largest code value of length l. base[l] is
     * the offset subtracted from an l-bit code to index perm. Arrays must hold 23 entries because
     * base is indexed up to length+1.
     */
    private final static void createHuffmanTables(final int[] limit, final int[] base, final int[] perm, final byte[] length, final int minLen, final int maxLen, final int alphaSize) {
        int pp = 0;
        int i = minLen;
        while (i <= maxLen) {
            for (int j = 0; j < alphaSize; ++j) {
                if (length[j] == i) {
                    perm[pp] = j;
                    ++pp;
                }
            }
            ++i;
        }
        // The count for length l goes into base[l+1], so the running sum below leaves base[l]
        // equal to the number of symbols shorter than l.
        for (i = 0; i < 23; ++i) {
            base[i] = 0;
        }
        for (i = 0; i < alphaSize; ++i) {
            ++base[length[i] + 1];
        }
        for (i = 1; i < 23; ++i) {
            base[i] += base[i - 1];
        }
        for (i = 23; --i >= 0; limit[i] = 0) {}
        // vec walks the canonical code space: the codes of each length follow on from the shorter
        // ones, doubled once per extra bit.
        int vec = 0;
        for (i = minLen; i <= maxLen; ++i) {
            vec += base[i + 1] - base[i];
            limit[i] = vec - 1;
            vec <<= 1;
        }
        // Example lengths {1,2,2}: the codes are 0, 10 and 11. limit[1]=0 and limit[2]=3. base[2]
        // becomes (0+1)*2-1=1, so code 3 maps to perm[2]. base[minLen] keeps its count of 0.
        for (i = minLen + 1; i <= maxLen; ++i) {
            base[i] = (limit[i - 1] + 1 << 1) - base[i];
        }
    }
    
    /**
     * Decodes blocks until the end marker or until a block cannot be fully written. The decoded
     * symbols fill menuIndices, whose low 8 bits hold a byte and whose upper bits hold the
     * inverse-BWT link. Huffman groups switch every 50 symbols, following the selector list.
     */
    private final static void decodeStream(final Bzip2State state) {
        boolean flag0 = false;
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        boolean flag5 = false;
        boolean flag6 = false;
        boolean flag7 = false;
        boolean flag8 = false;
        boolean flag9 = false;
        boolean flag10 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag13 = false;
        boolean flag14 = false;
        boolean flag15 = false;
        boolean flag16 = false;
        boolean flag17 = false;
        int minLen = 0;
        int[] curLimit = null;
        int[] curBase = null;
        int[] curPerm = null;
        // Fixes the block capacity at 100000 entries; the shared buffer is allocated once and kept
        // between calls.
        state.blockSize = 1;
        if (PlayerMenuBuilder.menuIndices == null) {
            PlayerMenuBuilder.menuIndices = new int[state.blockSize * 100000];
        }
        boolean more = true;
        while (more) {
            byte value = readByte(state);
            nextBlock: {
                endOfStream: {
                    // 23 is the first byte of the end-of-stream marker
                    if (value == 23) {
                        break endOfStream;
                    }
                    // The remaining block-header bytes and one flag bit are read only to advance
                    // past them; their values are not used.
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readByte(state);
                    value = readBit(state);
                    // origPtr is a 24-bit big-endian value, built one masked byte at a time.
                    state.origPtr = 0;
                    int byteVal = readByte(state);
                    state.origPtr = (state.origPtr << 8 | (byteVal & 0xFF));
                    byteVal = readByte(state);
                    state.origPtr = (state.origPtr << 8 | (byteVal & 0xFF));
                    byteVal = readByte(state);
                    state.origPtr = (state.origPtr << 8 | (byteVal & 0xFF));
                    // Two-level symbol map: one bit for each range of 16 byte values, then 16 bits
                    // for each range that is present. Bytes in absent ranges stay unused.
                    for (int i = 0; i < 16; ++i) {
                        value = readBit(state);
                        if (value == 1) {
                            state.inUse16[i] = true;
                        }
                        else {
                            state.inUse16[i] = false;
                        }
                    }
                    for (int i = 0; i < 256; ++i) {
                        state.inUse[i] = false;
                    }
                    for (int i = 0; i < 16; ++i) {
                        if (state.inUse16[i]) {
                            for (int j = 0; j < 16; ++j) {
                                value = readBit(state);
                                if (value == 1) {
                                    state.inUse[i * 16 + j] = true;
                                }
                            }
                        }
                    }
                    buildSeqToUnseq(state);
                    // Two run symbols (0 and 1), nInUse-1 move-to-front positions and one
                    // end-of-block symbol give nInUse+2 symbols.
                    final int alphaSize = state.nInUse + 2;
                    final int nGroups = readBits(3, state);
                    final int nSelectors = readBits(15, state);
                    // Each selector is coded in unary: the number of 1 bits before a 0 is its
                    // move-to-front index.
                    int selIdx = 0;
                    while (selIdx < nSelectors) {
                        int count = 0;
                        do {
                            value = readBit(state);
                            if (value != 0) {
                                ++count;
                            }
                            else {
                                state.selectorMtf[selIdx] = (byte)count;
                                ++selIdx;
                                break;
                            }
                        } while (true);
                    }
                    // Undoes move-to-front on the selectors. Example: list [0,1,2] with indices
                    // 1,0,1 gives groups 1, 1, 0. groupMtf holds 6 entries, so nGroups is expected
                    // to be at most 6.
                    final byte[] groupMtf = new byte[6];
                    for (byte g = 0; g < nGroups; ++g) {
                        groupMtf[g] = g;
                    }
                    for (int s = 0; s < nSelectors; ++s) {
                        byte v = state.selectorMtf[s];
                        final byte tmp = groupMtf[v];
                        while (v > 0) {
                            groupMtf[v] = groupMtf[--v];
                        }
                        groupMtf[0] = tmp;
                        state.selector[s] = tmp;
                    }
                    // Code lengths are delta-coded from a 5-bit start. A 0 bit stores the current
                    // length for the next symbol, while 10 adds one and 11 subtracts one before
                    // continuing.
                    for (int t = 0; t < nGroups; ++t) {
                        int curLen = readBits(5, state);
                        int sym = 0;
                        while (sym < alphaSize) {
                            while (true) {
                                value = readBit(state);
                                if (value == 0) {
                                    state.lengths[t][sym++] = (byte)curLen;
                                    break;
                                }
                                value = readBit(state);
                                if (value == 0) {
                                    ++curLen;
                                }
                                else {
                                    --curLen;
                                }
                            }
                        }
                    }
                    // minL and maxL bound the length loop in createHuffmanTables, and minLens sets
                    // how many bits the first read of a code takes.
                    for (int t = 0; t < nGroups; ++t) {
                        int minL = 32;
                        byte maxL = 0;
                        for (int sym = 0; sym < alphaSize; ++sym) {
                            if (state.lengths[t][sym] > maxL) {
                                maxL = state.lengths[t][sym];
                            }
                            if (state.lengths[t][sym] < minL) {
                                minL = state.lengths[t][sym];
                            }
                        }
                        createHuffmanTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minL, maxL, alphaSize);
                        state.minLens[t] = minL;
                    }
                    // The end-of-block symbol is the highest one, alphaSize-1.
                    final int eob = state.nInUse + 1;
                    int groupNo = -1;
                    int groupPos = 0;
                    for (int i = 0; i <= 255; ++i) {
                        state.unzftab[i] = 0;
                    }
                    // The move-to-front list is kept as 16 rows of 16 at the end of the 4096-byte
                    // mtfBuf, with mtfBase[r] giving each row's start. It starts in identity
                    // order, and its entries are indices into seqToUnseq.
                    int pos = 4095;
                    int r = 15;
                    while (r >= 0) {
                        for (int c = 15; c >= 0; --c) {
                            state.mtfBuf[pos] = (byte)(r * 16 + c);
                            --pos;
                        }
                        state.mtfBase[r] = pos + 1;
                        --r;
                    }
                    int nblock = 0;
                    // groupPos counts the symbols left in the current group of 50. The first
                    // symbol always loads selector 0's tables.
                    if (groupPos == 0) {
                        ++groupNo;
                        groupPos = 50;
                        byte g = state.selector[groupNo];
                        minLen = state.minLens[g];
                        curLimit = state.limit[g];
                        curPerm = state.perm[g];
                        curBase = state.base[g];
                    }
                    --groupPos;
                    // Reads minLen bits, then adds one bit at a time while the value is above
                    // limit for that length; canonical ordering makes the first fit the right
                    // length.
                    int codeLen = minLen;
                    int i = readBits(codeLen, state);
                    while (i > curLimit[codeLen]) {
                        ++codeLen;
                        final int j = readBit(state);
                        i = ((i << 1) | j);
                    }
                    int nextSym = curPerm[i - curBase[codeLen]];
                    while (true) {
                        decodeSymbol: {
                            if (nextSym != eob) {
                                // A symbol from 2 to nInUse means move-to-front position
                                // nextSym-1, which is moved to the front.
                                if (nextSym != 0 && nextSym != 1) {
                                    int idx = nextSym - 1;
                                    // Positions below 16 lie inside the front row, so the entries
                                    // are shifted within it, four at a time first.
                                    if (idx < 16) {
                                        final int start = state.mtfBase[0];
                                        value = state.mtfBuf[start + idx];
                                        while (idx > 3) {
                                            final int k = start + idx;
                                            state.mtfBuf[k] = state.mtfBuf[k - 1];
                                            state.mtfBuf[k - 1] = state.mtfBuf[k - 2];
                                            state.mtfBuf[k - 2] = state.mtfBuf[k - 3];
                                            state.mtfBuf[k - 3] = state.mtfBuf[k - 4];
                                            idx -= 4;
                                        }
                                        while (idx > 0) {
                                            state.mtfBuf[start + idx] = state.mtfBuf[start + idx - 1];
                                            --idx;
                                        }
                                        state.mtfBuf[start] = value;
                                    }
                                    else {
                                        // For a deeper row, the entry is removed from row hi and
                                        // each row down to 1 takes the last entry of the row
                                        // before it. Every row from 0 to hi then starts one slot
                                        // lower, which leaves a free slot in front of row 0.
                                        int hi = idx / 16;
                                        int lo = idx % 16;
                                        int p = state.mtfBase[hi] + lo;
                                        value = state.mtfBuf[p];
                                        while (p > state.mtfBase[hi]) {
                                            state.mtfBuf[p] = state.mtfBuf[p - 1];
                                            --p;
                                        }
                                        ++state.mtfBase[hi];
                                        while (hi > 0) {
                                            --state.mtfBase[hi];
                                            state.mtfBuf[state.mtfBase[hi]] = state.mtfBuf[state.mtfBase[hi - 1] + 16 - 1];
                                            --hi;
                                        }
                                        --state.mtfBase[0];
                                        state.mtfBuf[state.mtfBase[0]] = value;
                                        // Once row 0 reaches index 0 there is no room left to
                                        // grow, so all rows are copied back to the end of the
                                        // buffer in their current order.
                                        if (state.mtfBase[0] == 0) {
                                            int q = 4095;
                                            int r2 = 15;
                                            while (r2 >= 0) {
                                                for (int c2 = 15; c2 >= 0; --c2) {
                                                    state.mtfBuf[q] = state.mtfBuf[state.mtfBase[r2] + c2];
                                                    --q;
                                                }
                                                state.mtfBase[r2] = q + 1;
                                                --r2;
                                            }
                                        }
                                    }
                                    // unzftab counts each output byte for the inverse-BWT start
                                    // table.
                                    ++state.unzftab[state.seqToUnseq[value & 0xFF] & 0xFF];
                                    PlayerMenuBuilder.menuIndices[nblock] = (state.seqToUnseq[value & 0xFF] & 0xFF);
                                    ++nblock;
                                    if (groupPos == 0) {
                                        ++groupNo;
                                        groupPos = 50;
                                        byte g = state.selector[groupNo];
                                        minLen = state.minLens[g];
                                        curLimit = state.limit[g];
                                        curPerm = state.perm[g];
                                        curBase = state.base[g];
                                    }
                                    --groupPos;
                                    codeLen = minLen;
                                    i = readBits(codeLen, state);
                                    while (i > curLimit[codeLen]) {
                                        ++codeLen;
                                        int j = readBit(state);
                                        i = ((i << 1) | j);
                                    }
                                    nextSym = curPerm[i - curBase[codeLen]];
                                }
                                else {
                                    // Runs of symbols 0 and 1 form a bijective base-2 number.
                                    // Symbol 0 adds weight and symbol 1 adds twice the weight, and
                                    // the weight doubles at each step. Example: 0 then 1 gives
                                    // -1+1+4=4, plus 1 makes a run of 5.
                                    int runLen = -1;
                                    int runWeight = 1;
                                    do {
                                        if (nextSym == 0) {
                                            runLen += runWeight;
                                        }
                                        else if (nextSym == 1) {
                                            runLen += 2 * runWeight;
                                        }
                                        runWeight *= 2;
                                        if (groupPos == 0) {
                                            ++groupNo;
                                            groupPos = 50;
                                            byte g = state.selector[groupNo];
                                            minLen = state.minLens[g];
                                            curLimit = state.limit[g];
                                            curPerm = state.perm[g];
                                            curBase = state.base[g];
                                        }
                                        --groupPos;
                                        codeLen = minLen;
                                        int reced;
                                        for (i = readBits(codeLen, state); i > curLimit[codeLen]; i = ((i << 1) | reced)) {
                                            ++codeLen;
                                            reced = readBit(state);
                                        }
                                        nextSym = curPerm[i - curBase[codeLen]];
                                    } while (nextSym == 0 || nextSym == 1);
                                    ++runLen;
                                    // A run repeats the byte at the front of the move-to-front
                                    // list, and the list does not change.
                                    byteVal = state.seqToUnseq[state.mtfBuf[state.mtfBase[0]] & 0xFF];
                                    final int[] unzftab = state.unzftab;
                                    final int n = byteVal & 0xFF;
                                    unzftab[n] += runLen;
                                    while (runLen > 0) {
                                        PlayerMenuBuilder.menuIndices[nblock] = (byteVal & 0xFF);
                                        ++nblock;
                                        --runLen;
                                    }
                                }
                                break decodeSymbol;
                            }
                            break;
                        }
                    }
                    // Inverse BWT setup: cftab[i] becomes the number of block bytes smaller than
                    // i.
                    state.stateOutLen = 0;
                    state.stateOutCh = 0;
                    state.cftab[0] = 0;
                    for (i = 1; i <= 256; ++i) {
                        state.cftab[i] = state.unzftab[i - 1];
                    }
                    for (i = 1; i <= 256; ++i) {
                        final int[] cftab = state.cftab;
                        final int n2 = i;
                        cftab[n2] += state.cftab[i - 1];
                    }
                    // Stores position i in the upper bits at the next slot for its byte. The OR is
                    // correct because every entry below nblock was just written as a value under
                    // 256.
                    for (i = 0; i < nblock; ++i) {
                        byte ch = (byte)(PlayerMenuBuilder.menuIndices[i] & 0xFF);
                        PlayerMenuBuilder.menuIndices[state.cftab[ch & 0xFF]] |= i << 8;
                        final int[] cftab2 = state.cftab;
                        final int n3 = ch & 0xFF;
                        ++cftab2[n3];
                    }
                    // The chain starts at origPtr. The first step loads k0 as a lookahead byte and
                    // counts as one used entry.
                    state.tPos = (PlayerMenuBuilder.menuIndices[state.origPtr] >> 8);
                    state.nblockUsed = 0;
                    state.tPos = PlayerMenuBuilder.menuIndices[state.tPos];
                    state.k0 = (byte)(state.tPos & 0xFF);
                    state.tPos >>= 8;
                    ++state.nblockUsed;
                    state.nblock = nblock;
                    undoMtfRle(state);
                    // If the block was not fully walked or repeats are still pending, output space
                    // ran out; the loop stops and the rest of the data is not decoded.
                    if (state.nblockUsed != state.nblock + 1 || state.stateOutLen != 0) {
                        break;
                    }
                    more = true;
                    break nextBlock;
                }
                // Reached only through the end-marker break, which ends the block loop.
                more = false;
            }
        }
    }
    
    /**
     * Walks the inverse-BWT chain from tPos and undoes the initial run-length step. Four equal
     * bytes are followed by a count byte, and the run is emitted 4+count times. It works on local
     * copies, and k0 always holds the next byte read ahead. stateOutLen is the number of copies of
     * outCh still to write. The fields are written back at the end so decodeStream can check for
     * completion.
     */
    private final static void undoMtfRle(final Bzip2State state) {
        byte outCh = state.stateOutCh;
        int stateOutLen = state.stateOutLen;
        int nblockUsed = state.nblockUsed;
        int k0 = state.k0;
        final int[] tt = PlayerMenuBuilder.menuIndices;
        int tPos = state.tPos;
        final byte[] output = state.output;
        int outPos = state.outPos;
        int availOut = state.availOut;
        final int startAvail = availOut;
        // The walk ends after nblock+1 used entries, counting the first step taken in
        // decodeStream.
        final int endNblock = state.nblock + 1;
        outer:
        while (true) {
            // Writes the pending copies of outCh, stopping early when availOut reaches 0.
            if (stateOutLen > 0) {
                while (true) {
                    if (availOut == 0) {
                        break outer;
                    }
                    if (stateOutLen == 1) {
                        if (availOut == 0) {
                            stateOutLen = 1;
                            break outer;
                        }
                        output[outPos++] = outCh;
                        --availOut;
                        break;
                    }
                    else {
                        output[outPos++] = outCh;
                        --stateOutLen;
                        --availOut;
                    }
                }
            }
            while (true) {
                if (nblockUsed == endNblock) {
                    stateOutLen = 0;
                    break;
                }
                outCh = (byte)k0;
                tPos = tt[tPos];
                final int ch = (byte)tPos;
                tPos >>= 8;
                ++nblockUsed;
                // A different next byte ends any run, so outCh is written once.
                if (ch != k0) {
                    k0 = ch;
                    if (availOut == 0) {
                        stateOutLen = 1;
                        break;
                    }
                    output[outPos++] = outCh;
                    --availOut;
                }
                else {
                    // Equal bytes are checked up to four. If the block ends during the check,
                    // stateOutLen is already 2 or 3, so those copies are still written.
                    if (nblockUsed != endNblock) {
                        stateOutLen = 2;
                        tPos = tt[tPos];
                        final int ch2 = (byte)tPos;
                        tPos >>= 8;
                        if (++nblockUsed != endNblock) {
                            if (ch2 != k0) {
                                k0 = ch2;
                            }
                            else {
                                stateOutLen = 3;
                                tPos = tt[tPos];
                                final int ch3 = (byte)tPos;
                                tPos >>= 8;
                                if (++nblockUsed != endNblock) {
                                    if (ch3 != k0) {
                                        k0 = ch3;
                                    }
                                    else {
                                        tPos = tt[tPos];
                                        final int ch4 = (byte)tPos;
                                        tPos >>= 8;
                                        ++nblockUsed;
                                        // Example: four 'a' entries followed by a count byte of 3
                                        // give stateOutLen 7. The entry after the count byte
                                        // becomes the new k0.
                                        stateOutLen = (ch4 & 0xFF) + 4;
                                        tPos = tt[tPos];
                                        k0 = (byte)tPos;
                                        tPos >>= 8;
                                        ++nblockUsed;
                                    }
                                }
                            }
                        }
                        // Returns to the loop top so the stateOutLen copies are written before the
                        // walk goes on.
                        continue outer;
                    }
                    if (availOut == 0) {
                        stateOutLen = 1;
                        break;
                    }
                    output[outPos++] = outCh;
                    --availOut;
                }
            }
            break;
        }
        // Saves the locals so a completed block can be checked; totalOut grows by the bytes
        // written.
        final int prevTotalOut = state.totalOut;
        state.totalOut += startAvail - availOut;
        state.stateOutCh = outCh;
        state.stateOutLen = stateOutLen;
        state.nblockUsed = nblockUsed;
        state.k0 = k0;
        PlayerMenuBuilder.menuIndices = tt;
        state.tPos = tPos;
        state.output = output;
        state.outPos = outPos;
        state.availOut = availOut;
    }
    
    /**
     * Drops the shared state. Nothing recreates it, so a later decompress would throw
     * NullPointerException when it locks the null reference.
     */
    public static void releaseState() {
        Bzip2Decompressor.sharedState = null;
    }
    
    /**
     * Returns the number of bytes written to dest, at most destLen. The compressed data is read
     * from srcOff onward, beginning with a block's first byte.
     */
    static final int decompress(final byte[] dest, int destLen, final byte[] src, final int srcLen, final int srcOff) {
        // Locking the shared state makes concurrent callers take turns, since all decoding fields
        // live in it.
        synchronized (Bzip2Decompressor.sharedState) {
            Bzip2Decompressor.sharedState.input = src;
            Bzip2Decompressor.sharedState.inputPos = srcOff;
            Bzip2Decompressor.sharedState.output = dest;
            Bzip2Decompressor.sharedState.outPos = 0;
            Bzip2Decompressor.sharedState.availOut = destLen;
            // The bit reader must start empty, or leftover bits from the previous call would be
            // decoded first.
            Bzip2Decompressor.sharedState.bitCount = 0;
            Bzip2Decompressor.sharedState.bitBuffer = 0;
            Bzip2Decompressor.sharedState.totalIn = 0;
            Bzip2Decompressor.sharedState.totalOut = 0;
            decodeStream(Bzip2Decompressor.sharedState);
            // The bytes written are the requested length minus the space left.
            destLen -= Bzip2Decompressor.sharedState.availOut;
            Bzip2Decompressor.sharedState.input = null;
            Bzip2Decompressor.sharedState.output = null;
            return destLen;
        }
    }
    
    static {
        // Creates the single shared state before any call to decompress.
        Bzip2Decompressor.sharedState = new Bzip2State();
    }
}
