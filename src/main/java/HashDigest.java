/**
 * Computes a 512-bit digest over a message whose length is counted in bits. update packs input
 * bits into a 64-byte block buffer and adds the bit length to a 32-byte counter. transform runs
 * each full block through ten table-driven rounds and folds the result into eight hash words.
 * finish pads the block, appends the counter and writes the hash out. These three methods share
 * the instance arrays, so a digest is reset or freshly built, updated any number of times, then
 * finished. Static helpers with other jobs sit alongside: a placement scanner that checks object
 * definitions are loaded, a cubic Bezier line drawer and a type-to-script dispatcher.
 */
final class HashDigest {
    /**
     * Cipher state for the current block. transform starts it as block XOR hash, replaces it each
     * round, and XORs it into hash at the end.
     */
    private long[] workB;
    /**
     * Big-endian 256-bit count of message bits. Index 31 is the least significant byte, and finish
     * copies it into the second half of the last block.
     */
    private byte[] countBytes;
    /**
     * Scratch row where each round's table lookups are accumulated before being copied into
     * savedHash or workB.
     */
    private long[] workA;
    static int[] tempInts = new int[8];
    /**
     * Chaining value of eight words. It is updated after every block and read out by finish.
     */
    private long[] hash;
    /**
     * Current block as eight big-endian words. It is reused in the feed-forward at the end of
     * transform.
     */
    private long[] keyState;
    /**
     * Round key. It starts as a copy of hash and is remixed and offset by a round constant every
     * round.
     */
    private long[] savedHash;
    /**
     * Index of the buffer byte that receives the next bits. The bit at bufferBits & 7 inside that
     * byte is the next free one.
     */
    private int bufferPos;
    /**
     * Bits held in buffer, kept below 512 between calls. Reaching 512 triggers transform and a
     * restart at zero.
     */
    private int bufferBits;
    private byte[] buffer;
    static int lastFlag;
    static int dispatchCount;
    static int finalizeCount;
    static int transformCount;
    static int updateCount;
    static int callCount;
    static int[] tables;
    static int decodeCount;
    static int resetCount;

    /**
     * tempInts is always cleared, but tables only for the one matching argument, so the call from
     * finish leaves tables in place.
     */
    public static void releaseTables(int bogus) {
        tempInts = null;
        if (bogus == 28219)
            tables = null;
    }

    /**
     * Only buffer[0] needs clearing, because update and finish OR bits into the byte at bufferPos
     * and assign each following byte outright before using it.
     */
    final void reset(byte bogus) {
        resetCount++;
        int i;
        // ~i > -33 is i < 32, so all 32 counter bytes are zeroed.
        for (i = 0; ~i > -33; i++)
            countBytes[i] = (byte) 0;
        bufferPos = 0;
        bufferBits = 0;
        buffer[0] = (byte) 0;
        if (bogus <= 77)
            finish(false, -53, null);
        for (int index = 0; index < 8; index++)
            hash[index] = 0L;
    }

    /**
     * length is in bits, and the last length bits of data are hashed. For example, length 12 takes
     * the low 4 bits of data[0] and all 8 bits of data[1].
     */
    final void update(boolean bogus, long length, byte[] data) {
        try {
            updateCount++;
            if (!bogus)
                finish(true, -27, null);
            int offset = 0;
            // Left shift that aligns the bits in data to a byte edge. For length 12, 12 & 7 = 4,
            // so shiftIn = 4. For a whole number of bytes it is 0.
            int shiftIn = 8 + -(7 & (int) length) & 7;
            // Bits already used in the current buffer byte. Each incoming byte is split, with 8 -
            // bitRem bits going here and bitRem bits starting the next byte.
            int bitRem = 7 & bufferBits;
            long remaining = length;
            int carry = 0;
            int index = 31;
            // add the bit length to the 256-bit counter
            for (/**/; ~index <= -1; index--) {
                // Ripple-carry add of the length, one byte at a time from the low end. For
                // example, 0xff plus 0x01 stores 0x00 and carries 1 into the next byte up.
                carry += (0xff & countBytes[index]) + ((int) remaining & 255);
                countBytes[index] = (byte) carry;
                carry >>>= 8;
                remaining >>>= 8;
            }
            // ~length < -9 is length > 8, so this loop consumes whole aligned bytes while more
            // than one byte's worth of bits remains.
            while (~length < -9L) {
                int value = ((0xff & data[offset] << shiftIn)
                        | ((data[offset + 1] & 0xff) >>> -shiftIn + 8));
                // The composed byte must lie in 0..255 (~value <= -257 means value >= 256).
                if (value < 0 || ~value <= -257)
                    throw new RuntimeException("LOGIC ERROR");
                // The high 8 - bitRem bits of value fill the rest of the current byte.
                buffer[bufferPos] = (byte) PlayerComposite.bitOr
                        (buffer[bufferPos], value >>> bitRem);
                bufferPos++;
                bufferBits += 8 - bitRem;
                if (bufferBits == 512) {
                    transform(8);
                    bufferPos = 0;
                    bufferBits = 0;
                }
                // The low bitRem bits of value go to the top of the next byte. The & 255 drops the
                // bits shifted past the byte.
                buffer[bufferPos]
                        = (byte) Cache.bitAnd(value << -bitRem + 8, 255);
                bufferBits += bitRem;
                length -= 8L;
                offset++;
            }
            int lastByte;
            // ~length < -1 means 1 to 8 bits remain. They are left-aligned in lastByte and ORed
            // into the current byte.
            if (~length < -1L) {
                lastByte
                        = 0xff & data[offset] << shiftIn;
                buffer[bufferPos] = (byte) PlayerComposite.bitOr
                        (buffer[bufferPos], lastByte >>> bitRem);
            } else
                lastByte = 0;
            // The tail fills the current byte. For example, with bitRem 3 and length 6, five bits
            // complete the byte and one bit spills into the next.
            if (8 - bitRem - length <= 0L) {
                bufferBits = bufferBits + (-bitRem + 8);
                length -= (long) (-bitRem + 8);
                bufferPos++;
                // ~bufferBits == -513 is bufferBits == 512, a full block.
                if (~bufferBits == -513) {
                    transform(8);
                    bufferPos = 0;
                    bufferBits = 0;
                }
                buffer[bufferPos]
                        = (byte) Cache.bitAnd(lastByte << -bitRem + 8, 255);
                bufferBits += (int) length;
            } else
                bufferBits = (int) ((long) bufferBits + length);
        } catch (RuntimeException runtimeexception) {
            // Rethrows with the call arguments attached, showing only whether data was null.
            throw ErrorWrapper.wrap
                    (runtimeexception,
                     ("iaa.E(" + bogus + ',' + length + ','
                      + (data != null ? "{...}" : "null") + ')'));
        }
    }

    /**
     * Padding sets the bit just after the last message bit. For example, bufferBits 13 gives 128
     * >>> 5, which sets 0x04 in buffer[1].
     */
    final void finish(boolean bogus, int length, byte[] data) {
        buffer[bufferPos] = (byte) PlayerComposite.bitOr
                (buffer[bufferPos],
                 128 >>> Cache.bitAnd(bufferBits, 7));
        finalizeCount++;
        bufferPos++;
        // ~bufferPos < -33 means bufferPos > 32, leaving no room for the 32 counter bytes. The
        // block is zero-filled and hashed, and the counter goes into a fresh block.
        if (~bufferPos < -33) {
            for (/**/; bufferPos < 64; bufferPos++)
                buffer[bufferPos] = (byte) 0;
            transform(8);
            bufferPos = 0;
        }
        // Zero-fills up to byte 32, where the counter begins.
        while (~bufferPos > -33)
            buffer[bufferPos++] = (byte) 0;
        ArrayCopier.copy(countBytes, 0, buffer, 32, 32);
        transform(8);
        int i = 0;
        if (bogus)
            releaseTables(123);
        // write the eight hash words big-endian starting at the given offset
        for (int pos = length; ~i > -9; pos += 8) {
            long word = hash[i];
            // Java uses only the low six bits of a long shift count, so each large constant acts
            // as a multiple-of-8 shift that selects one byte of the word.
            data[pos] = (byte) (int) (word >>> 230077496);
            data[1 + pos] = (byte) (int) (word >>> 1258865456);
            data[pos + 2] = (byte) (int) (word >>> 442505256);
            data[pos + 3] = (byte) (int) (word >>> -78342944);
            data[pos + 4] = (byte) (int) (word >>> -1932825512);
            data[pos + 5] = (byte) (int) (word >>> 731540944);
            data[pos + 6] = (byte) (int) (word >>> -2106104312);
            data[pos + 7] = (byte) (int) word;
            i++;
        }
    }

    /**
     * Returns false if any in-bounds placement refers to a definition that is not loaded. Each
     * such definition adds one to the missing count.
     */
    static final boolean verifyRegion
            (int minX, byte bogus, int maxX, int minZ, int maxZ, byte[] data) {
        decodeCount++;
        if (bogus != 40)
            lastFlag = -73;
        boolean ready = true;
        Streams stream = new Streams(data);
        int y = -1;
        for (;;) {
            // Id deltas are cumulative from -1, and a zero delta ends the data.
            int idDelta = stream.readSmartBig(-32768);
            if (~idDelta == -1)
                return ready;
            y += idDelta;
            int x = 0;
            boolean skip = false;
            for (;;) {
                if (skip) {
                    // Once an id has been checked, its remaining placements are read and
                    // discarded: one position delta and one byte each, until a zero delta.
                    int next = stream.readUShortSmart(bogus - 32808);
                    if (next == 0)
                        break;
                    stream.readUnsignedByte((byte) 64);
                    continue;
                }
                int delta = stream.readUShortSmart(-32768);
                if (delta == 0)
                    break;
                // Positions are also cumulative. Each delta is stored one above the step, so that
                // zero can mark the end.
                x += -1 + delta;
                int localZ = 0x3f & x;
                // Int shift counts act modulo 32, so the large constants here are small shifts.
                int worldX = (0xfe8 & x) >> 626255654;
                int objectType = stream.readUnsignedByte((byte) 64) >> 574600450;
                int tileX = minX + worldX;
                int tileZ = minZ + localZ;
                // Only tiles strictly inside the bounds are checked. Edge tiles, and tiles at 0 or
                // at max - 1, are passed over.
                if (~tileX < -1 && ~tileZ < -1
                    && tileX < -1 + maxX
                    && ~tileZ > ~(-1 + maxZ)) {
                    LocDefinition definition
                            = DefinitionStore.locDefinitions.getDefinition(0, y);
                    // A type-22 placement whose definition meets all these conditions is passed
                    // over without setting skip, so a later placement of the same id is still
                    // checked.
                    if (~objectType == -23
                        && ~StartupLoader.preferences.groundDecoration.getState(43) == -1
                        && ~definition.interactionType == -1
                        && definition.clipMask != 1
                        && !definition.obstructsGround)
                        continue;
                    // The scan continues after a miss, so the missing count covers every id that
                    // fails.
                    if (!definition.isLoaded((byte) -25)) {
                        LoadingStats.missingObjectCount++;
                        ready = false;
                    }
                    skip = true;
                }
            }
        }
    }

    // processes the 64-byte buffer as one block over ten rounds
    private final void transform(int bogus) {
        transformCount++;
        int i = 0;
        int offset = 0;
        if (bogus != 8)
            finish(true, 98, null);
        for (/**/; ~i > -9; i++) {
            // Packs eight buffer bytes big-endian into one word. Masks remove the sign extension
            // of each byte, and the shift counts act modulo 64.
            keyState[i]
                = LongOps.bitXor
                      (LongOps.bitXor
                           (LongOps.bitXor
                                (LongOps.bitXor
                                     (LongMasks.bitAnd
                                          (4278190080L,
                                           (long) buffer[offset + 4]
                                               << -2046361512),
                                      LongOps.bitXor
                                          (LongMasks.bitAnd
                                               (1095216660480L,
                                                ((long) buffer[offset + 3]
                                                 << -1814285216)),
                                           LongOps.bitXor
                                               (LongOps.bitXor
                                                    (((long) buffer[offset]
                                                      << -633088328),
                                                     (LongMasks
                                                          .bitAnd
                                                          (((long) buffer
                                                                       [offset
                                                                        + 1]
                                                            << -1594110736),
                                                           71776119061217280L))),
                                                LongMasks
                                                        .bitAnd
                                                    (buffer[offset + 2], 255L)
                                                    << 1279382568))),
                                LongMasks.bitAnd
                                    (buffer[offset + 5], 255L) << 1096639696),
                           LongMasks.bitAnd
                               (65280L, ((long) buffer[offset + 6]
                                         << 1626773576))),
                           LongMasks.bitAnd(buffer[offset + 7],
                                            255L));
            offset += 8;
        }
        // The state starts as block XOR hash, and the round key starts as hash.
        for (int z = 0; ~z > -9; z++) {
            workB[z] = LongOps.bitXor(keyState[z],
                                      savedHash[z] = hash[z]);
        }
        for (int round = 1; round <= 10; round++) {
            // Output word x takes byte column of word (x - column) & 7 through table column. For x
            // = 0, column 1 uses word 7, bits 48 to 55.
            for (int x = 0; ~x > -9; x++) {
                workA[x] = 0L;
                int column = 0;
                int shift = 56;
                for (/**/; ~column > -9; shift -= 8) {
                    workA[x]
                        = LongOps.bitXor
                              (workA[x],
                               (DigestTables.circulantTables[column]
                                [Cache.bitAnd
                                  ((int) (savedHash
                                              [Cache.bitAnd(7,
                                                            x - column)]
                                          >>> shift), 255)]));
                    column++;
                }
            }
            for (int index = 0; index < 8; index++)
                savedHash[index] = workA[index];
            // The round constant enters only word 0 of the key.
            savedHash[0]
                = LongOps.bitXor(savedHash[0],
                                 DigestTables.roundConstants[round]);
            // The state round applies the same lookup pattern to workB, seeded with the new round
            // key.
            for (int row = 0; row < 8; row++) {
                workA[row] = savedHash[row];
                int shift = 56;
                for (int column = 0; column < 8; column++) {
                    workA[row]
                        = LongOps.bitXor
                              (workA[row],
                               (DigestTables.circulantTables[column]
                                [Cache.bitAnd
                                 (255, (int) (workB
                                                  [Cache.bitAnd(-column
                                                                    + row,
                                                                7)]
                                              >>> shift))]));
                    shift -= 8;
                }
            }
            for (int index = 0; ~index > -9; index++)
                workB[index] = workA[index];
        }
        // Feed-forward: hash ^= state ^ block.
        for (int idx = 0; idx < 8; idx++)
            hash[idx] = LongOps.bitXor(hash[idx],
                                       LongOps.bitXor(workB[idx],
                                                      keyState[idx]));
    }

    // draws a cubic Bezier curve as 32 line segments
    static final void drawBezierCurve
            (int width, int x1, int y4, int bogus, int y3, int x2, int y2,
             int y1, int x4, int x3) {
        callCount++;
        // If both control points coincide with their endpoints, the curve is drawn as one straight
        // line.
        if (x1 != x2 || ~y1 != ~y2 || ~x3 != ~x4 || y3 != y4) {
            int prevX = x1;
            int prevY = y1;
            int x1Times3 = 3 * x1;
            int y1Times3 = 3 * y1;
            int x2Times3 = x2 * 3;
            int y2Times3 = 3 * y2;
            int x3Times3 = x3 * 3;
            int y3Times3 = y3 * 3;
            // Power-basis coefficients: cubicX = x4 - 3*x3 + 3*x2 - x1, quadX = 3*x1 - 6*x2 +
            // 3*x3, linearX = 3*x2 - 3*x1.
            int cubicX = -x1 + (-x3Times3 + x4 - -x2Times3);
            int cubicY = -y1 + (-y3Times3 + (y4 - -y2Times3));
            int quadX = -x2Times3 + (x3Times3 - x2Times3) - -x1Times3;
            int quadY = -y2Times3 + (y3Times3 - (y2Times3 + -y1Times3));
            int linearX = -x1Times3 + x2Times3;
            int linearY = -y1Times3 + y2Times3;
            // t runs 128 to 4096 in fixed point, where 4096 is 1.0, giving 32 segments. The shifts
            // act as 12 modulo 32. At t = 4096 the sum of the terms equals x4 - x1, so the last
            // point is (x4, y4).
            for (int t = 128; ~t >= -4097; t += 128) {
                int tSquared = t * t >> -1037357940;
                int tCubed = tSquared * t >> -1221291796;
                int cubicTermX = cubicX * tCubed;
                int cubicTermY = tCubed * cubicY;
                int quadTermX = quadX * tSquared;
                int quadTermY = quadY * tSquared;
                int linearTermX = linearX * t;
                int linearTermY = t * linearY;
                int x = (cubicTermX + (quadTermX + linearTermX) >> -1051982804) + x1;
                int y = y1 - -(linearTermY + cubicTermY - -quadTermY >> -481779028);
                // Each segment joins the previous point to the new one.
                LineRenderer.drawLine(x, y, width, prevY, prevX, 25341);
                prevX = x;
                prevY = y;
            }
        } else
            LineRenderer.drawLine(x4, y4, width, y1, x1, 25341);
        if (bogus != 3)
            verifyRegion(113, (byte) 4, -119, 97, 107, null);
    }

    static final void dispatchByType(int arg1, int bogus, int arg2, int type) {
        dispatchCount++;
        // ~type != -1007 means type != 1006. Types 1006, 1007, 1010, 1011 and 1001 each run their
        // own script, and any other type runs none.
        if (~type != -1007) {
            if (type == 1007)
                ScriptExecutor.runScript(HookTable.type1007Script, arg1, arg2);
            else if (~type == -1011)
                ScriptExecutor.runScript(HookTable.type1010Script, arg1, arg2);
            else if (type == 1011)
                ScriptExecutor.runScript(HookTable.type1011Script,
                                         arg1, arg2);
            else if (~type == -1002)
                ScriptExecutor.runScript(HookTable.type1001Script,
                                         arg1, arg2);
        } else
            ScriptExecutor.runScript(HookTable.type1006Script, arg1, arg2);
        if (bogus != -1011)
            lastFlag = -45;
    }

    /**
     * Zeroed arrays leave a new digest in the same state reset produces.
     */
    public HashDigest() {
        buffer = new byte[64];
        hash = new long[8];
        workB = new long[8];
        countBytes = new byte[32];
        workA = new long[8];
        savedHash = new long[8];
        bufferPos = 0;
        keyState = new long[8];
    }

    static {
        lastFlag = 0;
        tables = new int[2];
    }
}
