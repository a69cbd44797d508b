/*
 * Buffers an InputStream ahead of its consumers: the constructor starts a daemon thread whose run
 * loop reads into a ring buffer, while readInto drains it and available reports whether enough
 * bytes are waiting. Both sides share readPos, writePos and ioError under this object's monitor;
 * run waits while the ring is full, and readInto's notifyAll wakes it after freeing space. A read
 * failure or end of stream is stored in ioError and ends run, and consumers see it only after the
 * buffered bytes are used up; close forces that state and joins the thread. Static helpers add a
 * base-37 name hash, a bounds visibility check and a byte table built at class load.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

final class ReadAheadBuffer implements Runnable {
    static int availableCallCount;
    /**
     * Next byte to hand to a consumer; equal to writePos when the ring is empty.
     */
    private int readPos = 0;
    /**
     * Length of buffer, one more than the constructor's size so one slot can stay empty and a full
     * ring is never mistaken for an empty one.
     */
    private int capacity;
    /**
     * First read failure, an EOFException at end of stream, or the marker set by close; once
     * non-null, run stops reading.
     */
    private IOException ioError;
    static int flagCheckCount;
    private byte[] buffer;
    static int unusedCounter;
    static int hashCallCount;
    static int readCallCount;
    private InputStream input;
    static int runCallCount;
    private Thread thread;
    static TextDecoder decoder = new TextDecoder(3, 5);
    /**
     * Next slot run fills; advanced only by run, modulo capacity.
     */
    private int writePos = 0;
    static int initCallCount;
    static int closeCallCount;
    static String[] stringCache;
    static byte[] data;
    static PackedData packedData;

    static {
        // Positions not assigned below keep the default zero.
        byte[] bs = new byte[455];
        bs[0] = (byte) 31;
        bs[1] = (byte) -117;
        bs[2] = (byte) 8;
        bs[10] = (byte) -5;
        bs[11] = (byte) 127;
        bs[12] = (byte) -29;
        bs[13] = (byte) -1;
        bs[14] = (byte) 109;
        bs[15] = (byte) 6;
        bs[16] = (byte) 103;
        bs[17] = (byte) 6;
        bs[18] = (byte) 14;
        bs[19] = (byte) 54;
        bs[20] = (byte) 54;
        bs[21] = (byte) 118;
        bs[22] = (byte) 54;
        bs[23] = (byte) 86;
        bs[24] = (byte) 14;
        bs[25] = (byte) 118;
        bs[26] = (byte) 118;
        bs[27] = (byte) 118;
        bs[28] = (byte) 78;
        bs[29] = (byte) 78;
        bs[30] = (byte) 14;
        bs[31] = (byte) 46;
        bs[32] = (byte) 30;
        bs[33] = (byte) 17;
        bs[34] = (byte) 94;
        bs[35] = (byte) 30;
        bs[36] = (byte) 110;
        bs[37] = (byte) 110;
        bs[38] = (byte) 30;
        bs[39] = (byte) 73;
        bs[40] = (byte) 33;
        bs[41] = (byte) 97;
        bs[42] = (byte) 126;
        bs[43] = (byte) 17;
        bs[44] = (byte) 89;
        bs[45] = (byte) 41;
        bs[46] = (byte) 121;
        bs[47] = (byte) 57;
        bs[48] = (byte) 89;
        bs[49] = (byte) 41;
        bs[50] = (byte) 25;
        bs[51] = (byte) 25;
        bs[52] = (byte) 5;
        bs[53] = (byte) 21;
        bs[54] = (byte) 61;
        bs[55] = (byte) 117;
        bs[56] = (byte) 5;
        bs[57] = (byte) 37;
        bs[58] = (byte) 29;
        bs[59] = (byte) 101;
        bs[60] = (byte) 25;
        bs[61] = (byte) 25;
        bs[62] = (byte) 13;
        bs[63] = (byte) 115;
        bs[64] = (byte) 77;
        bs[65] = (byte) 29;
        bs[66] = (byte) 3;
        bs[67] = (byte) 67;
        bs[68] = (byte) 19;
        bs[69] = (byte) 19;
        bs[70] = (byte) 19;
        bs[71] = (byte) 121;
        bs[72] = (byte) 117;
        bs[73] = (byte) 75;
        bs[74] = (byte) 91;
        bs[75] = (byte) 11;
        bs[76] = (byte) 35;
        bs[77] = (byte) 27;
        bs[78] = (byte) 61;
        bs[79] = (byte) 99;
        bs[80] = (byte) 19;
        bs[81] = (byte) 35;
        bs[82] = (byte) -112;
        bs[83] = (byte) 33;
        bs[84] = (byte) -116;
        bs[85] = (byte) -100;
        bs[86] = (byte) -100;
        bs[87] = (byte) -100;
        bs[88] = (byte) 60;
        bs[89] = (byte) -36;
        bs[90] = (byte) 60;
        bs[91] = (byte) 18;
        bs[92] = (byte) -68;
        bs[93] = (byte) -68;
        bs[94] = (byte) 18;
        bs[95] = (byte) 70;
        bs[96] = (byte) -118;
        bs[97] = (byte) 50;
        bs[98] = (byte) -118;
        bs[99] = (byte) 70;
        bs[100] = (byte) 36;
        bs[101] = (byte) -125;
        bs[102] = (byte) -1;
        bs[103] = (byte) 7;
        bs[104] = (byte) 24;
        bs[105] = (byte) 68;
        bs[106] = (byte) 56;
        bs[107] = (byte) 24;
        bs[108] = (byte) 24;
        bs[109] = (byte) 25;
        bs[110] = (byte) 24;
        bs[111] = (byte) 89;
        bs[112] = (byte) 24;
        bs[113] = (byte) -107;
        bs[114] = (byte) 24;
        bs[115] = (byte) -104;
        bs[116] = (byte) 4;
        bs[117] = (byte) 25;
        bs[118] = (byte) -103;
        bs[119] = (byte) 5;
        bs[120] = (byte) 25;
        bs[121] = (byte) 89;
        bs[122] = (byte) -108;
        bs[123] = (byte) 24;
        bs[124] = (byte) -2;
        bs[125] = (byte) 31;
        bs[126] = (byte) 97;
        bs[127] = (byte) -112;
        bs[128] = (byte) 103;
        bs[129] = (byte) 96;
        bs[130] = (byte) 96;
        bs[131] = (byte) 100;
        bs[132] = (byte) 101;
        bs[133] = (byte) 4;
        bs[134] = (byte) 3;
        bs[135] = (byte) 6;
        bs[136] = (byte) 40;
        bs[137] = (byte) 96;
        bs[138] = (byte) 100;
        bs[139] = (byte) 98;
        bs[140] = (byte) 102;
        bs[141] = (byte) 97;
        bs[142] = (byte) 101;
        bs[143] = (byte) 99;
        bs[144] = (byte) -25;
        bs[145] = (byte) -32;
        bs[146] = (byte) -28;
        bs[147] = (byte) -30;
        bs[148] = (byte) 6;
        bs[149] = (byte) 42;
        bs[150] = (byte) -40;
        bs[151] = (byte) 42;
        bs[152] = (byte) -64;
        bs[153] = (byte) -64;
        bs[154] = (byte) -60;
        bs[155] = (byte) -56;
        bs[156] = (byte) -52;
        bs[157] = (byte) -52;
        bs[158] = (byte) -60;
        bs[159] = (byte) -62;
        bs[160] = (byte) -52;
        bs[161] = (byte) -54;
        bs[162] = (byte) -54;
        bs[163] = (byte) -62;
        bs[164] = (byte) 2;
        bs[165] = (byte) -108;
        bs[166] = (byte) -83;
        bs[167] = (byte) 5;
        bs[168] = (byte) -54;
        bs[169] = (byte) 51;
        bs[170] = (byte) -80;
        bs[171] = (byte) 8;
        bs[172] = (byte) -78;
        bs[173] = (byte) 10;
        bs[174] = (byte) 41;
        bs[175] = (byte) 26;
        bs[176] = (byte) 58;
        bs[177] = (byte) -78;
        bs[178] = (byte) 9;
        bs[179] = (byte) 7;
        bs[180] = (byte) 38;
        bs[181] = (byte) -78;
        bs[182] = (byte) 43;
        bs[183] = (byte) 21;
        bs[184] = (byte) -118;
        bs[185] = (byte) 24;
        bs[186] = (byte) 53;
        bs[187] = (byte) 78;
        bs[188] = (byte) 92;
        bs[189] = (byte) -56;
        bs[190] = (byte) -95;
        bs[191] = (byte) -20;
        bs[192] = (byte) -76;
        bs[193] = (byte) -15;
        bs[194] = (byte) -96;
        bs[195] = (byte) 104;
        bs[196] = (byte) -48;
        bs[197] = (byte) -59;
        bs[198] = (byte) 15;
        bs[199] = (byte) 42;
        bs[200] = (byte) -58;
        bs[201] = (byte) 73;
        bs[202] = (byte) 69;
        bs[203] = (byte) 77;
        bs[204] = (byte) -100;
        bs[205] = (byte) 92;
        bs[206] = (byte) 98;
        bs[207] = (byte) -30;
        bs[208] = (byte) 18;
        bs[209] = (byte) -110;
        bs[210] = (byte) 82;
        bs[211] = (byte) -86;
        bs[212] = (byte) 106;
        bs[213] = (byte) -22;
        bs[214] = (byte) 26;
        bs[215] = (byte) -102;
        bs[216] = (byte) 90;
        bs[217] = (byte) 38;
        bs[218] = (byte) -90;
        bs[219] = (byte) 102;
        bs[220] = (byte) -26;
        bs[221] = (byte) 22;
        bs[222] = (byte) -106;
        bs[223] = (byte) 86;
        bs[224] = (byte) -50;
        bs[225] = (byte) 46;
        bs[226] = (byte) -82;
        bs[227] = (byte) 110;
        bs[228] = (byte) -18;
        bs[229] = (byte) 30;
        bs[230] = (byte) -98;
        bs[231] = (byte) 94;
        bs[232] = (byte) -63;
        bs[233] = (byte) 33;
        bs[234] = (byte) -95;
        bs[235] = (byte) 97;
        bs[236] = (byte) -31;
        bs[237] = (byte) 17;
        bs[238] = (byte) -111;
        bs[239] = (byte) 81;
        bs[240] = (byte) -55;
        bs[241] = (byte) 41;
        bs[242] = (byte) -87;
        bs[243] = (byte) 105;
        bs[244] = (byte) -23;
        bs[245] = (byte) 25;
        bs[246] = (byte) -103;
        bs[247] = (byte) 89;
        bs[248] = (byte) -59;
        bs[249] = (byte) 37;
        bs[250] = (byte) -91;
        bs[251] = (byte) 101;
        bs[252] = (byte) -27;
        bs[253] = (byte) 21;
        bs[254] = (byte) -107;
        bs[255] = (byte) 85;
        bs[256] = (byte) -51;
        bs[257] = (byte) 45;
        bs[258] = (byte) -83;
        bs[259] = (byte) 109;
        bs[260] = (byte) -19;
        bs[261] = (byte) 29;
        bs[262] = (byte) -99;
        bs[263] = (byte) 93;
        bs[264] = (byte) -109;
        bs[265] = (byte) 38;
        bs[266] = (byte) 79;
        bs[267] = (byte) -103;
        bs[268] = (byte) 58;
        bs[269] = (byte) 109;
        bs[270] = (byte) -6;
        bs[271] = (byte) -116;
        bs[272] = (byte) -103;
        bs[273] = (byte) -77;
        bs[274] = (byte) 22;
        bs[275] = (byte) 45;
        bs[276] = (byte) 94;
        bs[277] = (byte) -78;
        bs[278] = (byte) 116;
        bs[279] = (byte) -39;
        bs[280] = (byte) -14;
        bs[281] = (byte) 21;
        bs[282] = (byte) 43;
        bs[283] = (byte) 87;
        bs[284] = (byte) 109;
        bs[285] = (byte) -38;
        bs[286] = (byte) -68;
        bs[287] = (byte) 101;
        bs[288] = (byte) -21;
        bs[289] = (byte) -74;
        bs[290] = (byte) -19;
        bs[291] = (byte) 59;
        bs[292] = (byte) 118;
        bs[293] = (byte) -18;
        bs[294] = (byte) 58;
        bs[295] = (byte) 116;
        bs[296] = (byte) -8;
        bs[297] = (byte) -56;
        bs[298] = (byte) -47;
        bs[299] = (byte) 99;
        bs[300] = (byte) -57;
        bs[301] = (byte) 79;
        bs[302] = (byte) -100;
        bs[303] = (byte) 60;
        bs[304] = (byte) 117;
        bs[305] = (byte) -23;
        bs[306] = (byte) -14;
        bs[307] = (byte) -107;
        bs[308] = (byte) -85;
        bs[309] = (byte) -41;
        bs[310] = (byte) -82;
        bs[311] = (byte) -33;
        bs[312] = (byte) -72;
        bs[313] = (byte) 121;
        bs[314] = (byte) -21;
        bs[315] = (byte) -31;
        bs[316] = (byte) -93;
        bs[317] = (byte) -57;
        bs[318] = (byte) 79;
        bs[319] = (byte) -98;
        bs[320] = (byte) 62;
        bs[321] = (byte) 123;
        bs[322] = (byte) -2;
        bs[323] = (byte) -30;
        bs[324] = (byte) -27;
        bs[325] = (byte) -85;
        bs[326] = (byte) -113;
        bs[327] = (byte) -97;
        bs[328] = (byte) 62;
        bs[329] = (byte) 127;
        bs[330] = (byte) -7;
        bs[331] = (byte) -6;
        bs[332] = (byte) -19;
        bs[333] = (byte) -5;
        bs[334] = (byte) -113;
        bs[335] = (byte) -97;
        bs[336] = (byte) -65;
        bs[337] = (byte) 64;
        bs[338] = (byte) -2;
        bs[339] = (byte) 98;
        bs[340] = (byte) 100;
        bs[341] = (byte) 96;
        bs[342] = (byte) 102;
        bs[343] = (byte) -124;
        bs[344] = (byte) 1;
        bs[345] = (byte) -84;
        bs[346] = (byte) -2;
        bs[347] = (byte) 18;
        bs[348] = (byte) 4;
        bs[349] = (byte) -6;
        bs[350] = (byte) -117;
        bs[351] = (byte) -119;
        bs[352] = (byte) -123;
        bs[353] = (byte) -123;
        bs[354] = (byte) -103;
        bs[355] = (byte) -123;
        bs[356] = (byte) 29;
        bs[357] = (byte) -28;
        bs[358] = (byte) 47;
        bs[359] = (byte) 70;
        bs[360] = (byte) -90;
        bs[361] = (byte) 114;
        bs[362] = (byte) -112;
        bs[363] = (byte) 2;
        bs[364] = (byte) 65;
        bs[365] = (byte) 22;
        bs[366] = (byte) 86;
        bs[367] = (byte) 69;
        bs[368] = (byte) 67;
        bs[369] = (byte) 54;
        bs[370] = (byte) 33;
        bs[371] = (byte) -57;
        bs[372] = (byte) 64;
        bs[373] = (byte) -10;
        bs[374] = (byte) -60;
        bs[375] = (byte) 66;
        bs[376] = (byte) 97;
        bs[377] = (byte) 37;
        bs[378] = (byte) -93;
        bs[379] = (byte) 70;
        bs[380] = (byte) 14;
        bs[381] = (byte) 17;
        bs[382] = (byte) -89;
        bs[383] = (byte) -119;
        bs[384] = (byte) 11;
        bs[385] = (byte) 55;
        bs[386] = (byte) 30;
        bs[387] = (byte) -28;
        bs[388] = (byte) 84;
        bs[389] = (byte) 54;
        bs[390] = (byte) 14;
        bs[391] = (byte) -6;
        bs[392] = (byte) 32;
        bs[393] = (byte) -102;
        bs[394] = (byte) 84;
        bs[395] = (byte) 116;
        bs[396] = (byte) -111;
        bs[397] = (byte) 75;
        bs[398] = (byte) 76;
        bs[399] = (byte) -59;
        bs[400] = (byte) -28;
        bs[401] = (byte) -95;
        bs[402] = (byte) -22;
        bs[403] = (byte) 71;
        bs[404] = (byte) -112;
        bs[405] = (byte) -41;
        bs[406] = (byte) -64;
        bs[407] = (byte) 62;
        bs[408] = (byte) 35;
        bs[409] = (byte) -50;
        bs[410] = (byte) 99;
        bs[411] = (byte) 77;
        bs[412] = (byte) 100;
        bs[413] = (byte) -7;
        bs[414] = (byte) 12;
        bs[415] = (byte) -18;
        bs[416] = (byte) 49;
        bs[417] = (byte) -124;
        bs[418] = (byte) -65;
        bs[419] = (byte) 110;
        bs[420] = (byte) 49;
        bs[421] = (byte) -16;
        bs[422] = (byte) -79;
        bs[423] = (byte) 48;
        bs[424] = (byte) 2;
        bs[425] = (byte) -29;
        bs[426] = (byte) 15;
        bs[427] = (byte) -24;
        bs[428] = (byte) 78;
        bs[429] = (byte) 6;
        bs[430] = (byte) 6;
        bs[431] = (byte) 123;
        bs[432] = (byte) -122;
        bs[433] = (byte) -97;
        bs[434] = (byte) -1;
        bs[435] = (byte) -70;
        bs[436] = (byte) 52;
        bs[437] = (byte) 22;
        bs[438] = (byte) -16;
        bs[439] = (byte) -49;
        bs[440] = (byte) 127;
        bs[441] = (byte) -79;
        bs[442] = (byte) -88;
        bs[443] = (byte) -21;
        bs[444] = (byte) -1;
        bs[445] = (byte) 77;
        bs[447] = (byte) 38;
        bs[448] = (byte) 27;
        bs[449] = (byte) -28;
        bs[450] = (byte) 10;
        bs[451] = (byte) 110;
        bs[452] = (byte) 2;
        // The table is published through data, and stringCache starts as 100 empty slots.
        data = bs;
        stringCache = new String[100];
    }

    /**
     * Folds a string into a long as base-37 digits, case-insensitively, then drops trailing zero
     * digits; a null string throws NullPointerException at length().
     */
    static final long hashName(byte mode, String string) {
        hashCallCount++;
        long hash = 0L;
        // Any mode other than 14 clears stringCache before hashing.
        if (mode != 14) {
            stringCache = null;
        }
        int length = string.length();
        for (int index = 0; length > index; index++) {
            // Each character shifts the hash one base-37 digit left: letters give 1 to 26 in
            // either case and digits 27 to 36, so "Ab" gives 1, then 1*37+2 = 39; other characters
            // add a zero digit.
            hash *= 37L;
            int character = string.charAt(index);
            if (character >= 65 && character <= 90) {
                hash += (long) (character + 1 - 65);
            } else if (~character <= -98 && character <= 122) {
                hash += (long) (character - 96);
            } else if (character >= 48 && character <= 57) {
                hash += (long) (-48 + (character + 27));
            }
            // The bound equals 37 to the eleventh power, so the loop stops once the twelfth digit
            // is nonzero and ignores the rest; the hash then stays below 37 to the twelfth, within
            // a long.
            if (hash >= 177917621779460413L) {
                break;
            }
        }
        // strip trailing zero digits in base 37
        for (; ~(hash % 37L) == -1L && ~hash != -1L; hash /= 37L) {
        }
        // Because unmapped characters add zero digits, the stripping above lets "a " (1, then 37)
        // hash to 1 like "a"; a zero hash is left as it is.
        return hash;
    }

    /**
     * Producer loop: under the lock it computes how many bytes may be written contiguously from
     * writePos, waiting while that is zero, then reads outside the lock so consumers are not
     * blocked by a slow read, and advances writePos under the lock.
     */
    @Override
    public final void run() {
        runCallCount++;
        while (true) {
            int available;
            synchronized (this) {
                while (true) {
                    if (ioError != null) {
                        return;
                    }
                    // ~readPos != -1 is readPos != 0. With readPos at 0 the last slot stays empty,
                    // else writePos would wrap onto readPos and a full ring would look empty.
                    if (~readPos != -1) {
                        // writePos >= readPos: the free run reaches the array end, and wrapping
                        // writePos to 0 is allowed since readPos is not 0; capacity 10, readPos 4,
                        // writePos 7 allows 3 bytes and writePos wraps to 0.
                        if (~writePos <= ~readPos) {
                            available = -writePos + capacity;
                        } else {
                            // writePos behind readPos: fill to one short of readPos; readPos 4 and
                            // writePos 3 give 0, so the thread waits.
                            available = -1 + (-writePos + readPos);
                        }
                    } else {
                        available = -writePos + capacity - 1;
                    }
                    // ~available < -1 is available > 0.
                    if (~available < -1) {
                        break;
                    }
                    try {
                        // Woken by readInto after it frees space or by close; an interrupt is
                        // ignored and the loop rechecks ioError and free space.
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            int count;
            try {
                count = input.read(buffer, writePos, available);
                // End of stream becomes an EOFException so it is stored like any other read
                // failure.
                if (count == -1) {
                    throw new EOFException();
                }
            } catch (IOException ioexception) {
                synchronized (this) {
                    ioError = ioexception;
                }
                return;
            }
            synchronized (this) {
                // writePos - -count is writePos + count; the modulo wraps to 0 exactly when the
                // read filled to the array end.
                writePos = (writePos - -count) % capacity;
            }
        }
    }

    /**
     * Non-blocking: copies up to length buffered bytes into target at offset and returns how many,
     * which is 0 when the ring is empty and no error is stored. Negative offset or length, or a
     * range past target's end, raises a bare IOException.
     */
    final int readInto(int offset, int length, int flag, byte[] target) throws IOException {
        readCallCount++;
        if (length >= 0 && offset >= 0 && offset - -length <= target.length) {
            synchronized (this) {
                // Any flag above -66 returns 3 at once, copying nothing and leaving readPos
                // unchanged.
                if (flag > -66) {
                    return 3;
                }
                int buffered;
                // When readPos is past writePos the data wraps: capacity 10, readPos 8, writePos 3
                // gives 10 - 8 + 3 = 5 buffered.
                if (readPos <= writePos) {
                    buffered = writePos + -readPos;
                } else {
                    buffered = capacity + (-readPos - -writePos);
                }
                // ~buffered > ~length is buffered < length, so length is clipped to what is
                // buffered.
                if (~buffered > ~length) {
                    length = buffered;
                }
                // The stored error is raised only when nothing is buffered, so every byte read
                // before a failure or end of stream is delivered first; the message carries
                // ioError's text.
                if (~length == -1 && ioError != null) {
                    throw new IOException(ioError.toString());
                }
                // True when length + readPos > capacity: with the values above and length 5, 2
                // bytes come from 8 and 9 and 3 from 0 to 2, and readPos ends at 13 % 10 = 3.
                if (~(length + readPos) < ~capacity) {
                    int firstPart = capacity - readPos;
                    ArrayCopier.copy(buffer, readPos, target, offset, firstPart);
                    ArrayCopier.copy(buffer, 0, target, offset - -firstPart, length + -firstPart);
                } else {
                    ArrayCopier.copy(buffer, readPos, target, offset, length);
                }
                readPos = (length + readPos) % capacity;
                // Wakes run if it is waiting for free space.
                notifyAll();
                return length;
            }
        }
        throw new IOException();
    }

    /**
     * Reports whether at least count bytes are buffered, consuming none. count must satisfy 0 <
     * count < capacity or a bare IOException is raised; the ring holds at most capacity - 1 bytes,
     * so a larger count could never be met. With too few bytes and an error stored, that error is
     * raised instead of returning false.
     */
    final boolean available(int mode, int count) throws IOException {
        availableCallCount++;
        // For mode from -93 to 21 the divisor (-36 - mode) / 58 is zero, so ArithmeticException is
        // thrown before any other check.
        int checkValue = 110 / ((-36 - mode) / 58);
        // ~count < -1 is count > 0, and ~capacity < ~count is count < capacity.
        if (~count < -1 && ~capacity < ~count) {
            synchronized (this) {
                int buffered;
                if (~writePos <= ~readPos) {
                    buffered = -readPos + writePos;
                } else {
                    buffered = capacity - readPos - -writePos;
                }
                if (count > buffered) {
                    if (ioError != null) {
                        throw new IOException(ioError.toString());
                    }
                    return false;
                }
                return true;
            }
        }
        throw new IOException();
    }

    /**
     * Returns false for null bounds; otherwise passes RecordLoader.isRectangleVisible the minimum
     * corner and the extent on each axis (maxX - minX, maxY - minY, maxZ - minZ) in the order
     * shown, with 132.
     */
    static final boolean isAreaInside(CircularBounds bounds, boolean flag) {
        flagCheckCount++;
        if (flag) {
            hashName((byte) -120, null);
        }
        if (bounds == null) {
            return false;
        }
        return RecordLoader.isRectangleVisible(bounds.minY, bounds.maxZ + -bounds.minZ, bounds.minZ,
                bounds.maxY - bounds.minY, bounds.minX, 132,
                -bounds.minX + bounds.maxX);
    }

    /**
     * Replaces the source stream with a new StallingInputStream; an i of -16 or more also sets
     * readPos to -22, while close passes -36 and skips that branch.
     */
    final void init(int i) {
        input = new StallingInputStream();
        if (i >= -16) {
            readPos = -22;
        }
        initCallCount++;
    }

    /**
     * Stops the reader thread: ioError is set only if nothing is stored, keeping a real failure or
     * end of stream for readers, and notifyAll wakes run if it waits for space so it sees the
     * error and returns.
     */
    final void close(byte i) {
        closeCallCount++;
        synchronized (this) {
            if (ioError == null) {
                ioError = new IOException("");
            }
            notifyAll();
        }
        try {
            // Blocks until run returns; a read in progress must finish first, after which run
            // finds ioError set. An interrupt abandons the wait.
            thread.join();
        } catch (InterruptedException e) {
        }
        // Any value other than 90 then swaps the input via init(-36).
        if (i != 90) {
            init(-36);
        }
    }

    /**
     * Drops the static decoder and packed data; only i == 14 also drops stringCache and the
     * class-load byte table.
     */
    public static void clearStatics(byte i) {
        decoder = null;
        packedData = null;
        if (i == 14) {
            stringCache = null;
            data = null;
        }
    }

    /**
     * i is the most bytes the ring can hold, with one slot more kept empty. The thread starts
     * last, after every field it reads is set, and as a daemon it does not keep the JVM alive.
     */
    ReadAheadBuffer(InputStream inputstream, int i) {
        capacity = i + 1;
        input = inputstream;
        buffer = new byte[capacity];
        thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
    }
}
