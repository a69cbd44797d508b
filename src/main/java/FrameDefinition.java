/**
 * Decodes a definition from a Streams buffer as a run of opcode-tagged fields ended by opcode 0,
 * then turns the decoded colours, offsets and percentages into per-step increments. readOpcodes
 * drives the loop and hands each opcode to readOpcode, which reads that opcode's payload into
 * instance fields. Fields whose opcode never appears keep the constructor's defaults.
 * computeDerived must run after decoding, since it reads colorRaw, colorPacked, sizeScale, the
 * percent fields and the -1 or 0 markers that opcodes overwrite. The static projectPoint is
 * separate: it projects one point through the shared rasterizer into Record.intBuffer.
 */
final class FrameDefinition
{

    boolean        flagE;
    int            loopStart;
    int            diffR;
    int            hueHigh;
    int            colorR, colorG, colorB;
    static double  unusedRatio;
    boolean        hasPrimary;
    boolean        hasSecondary;
    int            diffB;
    /**
     * Shared call counter; in this class, like finishCount, computeCalls and decodeCalls, it is
     * only ever incremented.
     */
    static int     projectCalls;
    int            rangeR, stepA, stepG, lineHeight, endColor, stepE, diffG,
            stepD;
    private int    percentA;
    int            lineWidth;
    private int    bluePacked;
    /**
     * Defaults to -1 and is replaced only by the third field of opcode 16.
     */
    int            targetId = -1;
    int            targetHue;
    private int    colorRaw;
    int            groupId;
    boolean        enabledB;
    boolean        enabledA;
    boolean        resetFlag;
    private int    percentB;
    int            rotationX;
    short          clipBottom;
    boolean        sizeChanged;
    boolean        flagD;
    private int    greenPacked;
    private int    colorPacked;
    short          clipLeft;
    int            blendMode;
    int            stepB, deltaB, deltaG, deltaR, stepC, hueLow, stepF;
    int            mode         = 0;
    int            blueValue;
    private int    scaleBase;
    int            priority;
    static int     finishCount;
    static int     computeCalls;
    static int     decodeCalls;
    int            layer;
    private int    redPacked;
    short          clipTop;
    short          clipRight;
    int            sizeScale;
    private int    percentC;
    int            sizeX;
    private int    blueBase;
    int            sizeY;
    int[]          sizes;
    int[]          offsets;
    int            minScale;
    boolean        enabledC;
    int[]          entries;
    int[]          values;
    int            targetColor;
    int            startOffset;
    int            endOffset;

    /**
     * Reads one unsigned byte per opcode until it reads 0; the loop's only exit is that
     * terminating 0, so every definition must end with it.
     */
    final void readOpcodes(Streams buf, int unused)
    {
        if (unused != -19031)
            sizeX = -77;
        while (true)
        {
            int opcode = buf.readUByte((byte) 64);
            // ~opcode == -1 holds only for opcode 0. Every other byte, known or not, goes to
            // readOpcode with 117, which keeps readOpcode's closing division away from zero.
            if (~opcode == -1)
            {
                finishCount++;
                return;
            }
            readOpcode(buf, 117, opcode);
        }
    }

    /**
     * Each ~opcode == -n test below means opcode == n - 1. The chain handles opcodes 1 to 10 and
     * 12 to 34, and consumes no bytes for 11 or anything above 34, so such an opcode's payload
     * would be read as the next opcodes.
     */
    private final void readOpcode(Streams stream, int unused, int opcode)
    {
        if (~opcode == -2)
        {
            // Opcode 1 reads four unsigned shorts, casts them to short and multiplies each by 8
            // through the shifts below. Only 16 bits are kept, so an input of 1000 becomes 8000,
            // but any input of 4096 or more wraps.
            clipLeft = (short) stream.readUShort((byte) 97);
            clipTop = (short) stream.readUShort((byte) 112);
            clipRight = (short) stream.readUShort((byte) 42);
            clipBottom = (short) stream.readUShort((byte) 108);
            int shiftBits = 3;
            clipRight <<= shiftBits;
            clipBottom <<= shiftBits;
            clipTop <<= shiftBits;
            clipLeft <<= shiftBits;
        }
        else if (~opcode != -3)
        {
            if (~opcode == -4)
            {
                // Opcode 3 reads two ints; computeDerived uses them as the range whose midpoint
                // stepD measures from.
                startOffset = stream.readInt(-16516);
                endOffset = stream.readInt(-16516);
            }
            else if (~opcode == -5)
            {
                loopStart = stream.readUByte((byte) 64);
                lineHeight = stream.readSignedByte(true);
            }
            else if (opcode != 5)
            {
                if (opcode != 6)
                {
                    if (opcode == 7)
                    {
                        minScale = stream.readUShort((byte) 92);
                        sizeScale = stream.readUShort((byte) 9);
                    }
                    else if (~opcode != -9)
                    {
                        if (~opcode == -10)
                        {
                            // Opcode 9 reads a one-byte count, then that many unsigned shorts. A
                            // count of 0 leaves an empty array rather than null; opcodes 10 and 25
                            // use the same count-then-shorts layout.
                            int count = stream.readUByte((byte) 64);
                            values = new int[count];
                            for (int i = 0; i < count; i++)
                                values[i] = stream.readUShort((byte) 86);
                        }
                        else if (~opcode == -11)
                        {
                            int count = stream.readUByte((byte) 64);
                            offsets = new int[count];
                            // ~count < ~i is the same test as i < count.
                            for (int i = 0; ~count < ~i; i++)
                                offsets[i] = stream.readUShort((byte) 64);
                        }
                        else if (opcode == 12)
                            rotationX = stream.readSignedByte(true);
                        else if (opcode == 13)
                            layer = stream.readSignedByte(true);
                        else if (opcode == 14)
                            priority = stream.readUShort((byte) 19);
                        else if (opcode == 15)
                            groupId = stream.readUShort((byte) 53);
                        else if (opcode != 16)
                        {
                            if (~opcode == -18)
                                blendMode = stream.readUShort((byte) 29);
                            else if (opcode == 18)
                                targetColor = stream.readInt(-16516);
                            else if (~opcode != -20)
                            {
                                if (~opcode == -21)
                                    percentC = stream.readUByte((byte) 64);
                                else if (~opcode == -22)
                                    percentB = stream.readUByte((byte) 64);
                                else if (~opcode != -23)
                                {
                                    if (opcode == 23)
                                        scaleBase = stream.readUByte((byte) 64);
                                    else if (opcode == 24)
                                        flagE = false;
                                    else if (~opcode == -26)
                                    {
                                        int count = stream.readUByte((byte) 64);
                                        sizes = new int[count];
                                        for (int i = 0; count > i; i++)
                                            sizes[i] = stream.readUShort((byte) 72);
                                    }
                                    else if (~opcode == -27)
                                        enabledA = false;
                                    else if (opcode == 27)
                                        endColor = stream
                                                .readUShort((byte) 9) << -1958590676 << -932598110;
                                    else if (~opcode == -29)
                                        percentA = stream.readUByte((byte) 64);
                                    else if (~opcode == -30)
                                        stream.readShortBE(423951304);
                                    else if (opcode == 30)
                                        flagD = true;
                                    else if (opcode == 31)
                                    {
                                        // Opcode 31 sets the two ends of the hue range separately;
                                        // computeDerived takes their midpoint as hueLow plus
                                        // (hueHigh - hueLow) / 2.
                                        hueLow = stream.readUShort((byte) 65)
                                                << 1532322828 << -696792126;
                                        hueHigh = stream.readUShort((byte) 7)
                                                << -809641972 << -1127736094;
                                    }
                                    else if (~opcode == -33)
                                        enabledB = false;
                                    else if (opcode == 33)
                                        resetFlag = true;
                                    else if (~opcode == -35)
                                        enabledC = false;
                                }
                                else
                                    targetHue = stream.readInt(-16516);
                            }
                            else
                                mode = stream.readUByte((byte) 64);
                        }
                        else
                        {
                            // Opcode 16: each flag is true only when its byte is exactly 1, since
                            // ~b == -2 means b == 1.
                            hasPrimary = ~stream.readUByte((byte) 64) == -2;
                            lineWidth = stream.readUShort((byte) 120);
                            targetId = stream.readUShort((byte) 92);
                            hasSecondary = ~stream.readUByte((byte) 64) == -2;
                        }
                    }
                    else
                    {
                        // Opcode 8 reads sizeX and sizeY as unsigned shorts.
                        sizeX = stream.readUShort((byte) 8);
                        sizeY = stream.readUShort((byte) 84);
                    }
                }
                else
                {
                    // Opcode 6 reads the two packed colours that computeDerived splits into 8-bit
                    // channels.
                    colorRaw = stream.readInt(-16516);
                    colorPacked = stream.readInt(-16516);
                }
            }
            else
                hueLow = hueHigh = stream.readUShort((byte) 124)
                        << -1983253588 << -288171742;
        }
        else
            stream.readUByte((byte) 64);
        // (46 - unused) / 63 must be nonzero, meaning unused is at most -17 or at least 109, or
        // the integer division throws ArithmeticException. readOpcodes passes 117, which gives -71
        // / 63 = -1.
        int unusedR = -51 / ((46 - unused) / 63);
        decodeCalls++;
    }

    /**
     * Reports whether a point can be projected. drawTexture writes into Record.intBuffer, and
     * index 2 is then used as depth. Indices 0 and 1 are divided by that depth and offset, leaving
     * the screen position in the same buffer for the caller.
     */
    static final boolean projectPoint(int z, int x, int y, boolean unusedFlag)
    {
        if (!unusedFlag)
            unusedRatio = -0.14308587925539848;
        projectCalls++;
        ObjectHandle.rasterizer.drawTexture(x, y, z,
                Record.intBuffer);
        int screenZ = Record.intBuffer[2];
        // ~screenZ > -51 means screenZ < 50. A depth of 49 returns false with the buffer unscaled,
        // while 50 passes, which also keeps the divisions below away from zero.
        if (~screenZ > -51)
            return false;
        Record.intBuffer[1] = Record.intBuffer[1]
                * ResourceSub28.scaleFactor / screenZ + ModelRenderer.frameCount;
        Record.intBuffer[2] = screenZ;
        // Subtracting a negation is an addition: with factorX 512, buffer[0] 100 and depth 256, x
        // becomes centerX + 200.
        Record.intBuffer[0] = ProjectionCentre.centerX
                - -(ProjectionScaleX.factorX * Record.intBuffer[0] / screenZ);
        return true;
    }

    /**
     * Splits colorRaw and colorPacked into 8-bit channels with shifts and masks, then takes
     * packed-minus-raw differences. For each target that an opcode set, it divides the distance
     * from a range's midpoint to that target by a step count derived from sizeScale and a
     * percentage. Java uses only the low five bits of an int shift distance, so the large shift
     * constants act as small shifts.
     */
    final void computeDerived(byte unused)
    {
        redPacked = colorPacked >> -2091593328 & 0xff;
        if (unused < 24)
            diffB = 8;
        computeCalls++;
        colorG = (colorRaw & 0xff4589) >> 895849584;
        // Set when opcode 12 or 13 stored a value above the constructor's -2; nothing here clears
        // it again.
        if (rotationX > -2 || layer > -2)
            sizeChanged = true;
        colorR = 0xff & colorRaw >> -1487398520;
        // rangeR, diffR, diffG and diffB each pair one field of colorPacked with one of colorRaw,
        // and their halves serve below as range midpoints.
        rangeR = redPacked + -colorG;
        greenPacked = (0xffc2 & colorPacked) >> -790201400;
        colorB = 0xff & colorRaw;
        diffR = -colorR + greenPacked;
        blueBase = colorPacked & 0xff;
        bluePacked = colorPacked >> 923265720 & 0xff;
        diffG = -colorB + blueBase;
        blueValue = colorRaw >> 1183669752 & 0xff;
        diffB = -blueValue + bluePacked;
        // endColor keeps its -1 default unless opcode 27 set it.
        if (endColor != -1)
        {
            // percentA defaults to 100, so stepA normally equals sizeScale. A product under 100,
            // such as sizeScale 3 with percentA 20 giving 60 / 100 = 0, is raised to 1 so the
            // division cannot fail.
            stepA = sizeScale * percentA / 100;
            if (stepA == 0)
                stepA = 1;
            // Spreads the gap between endColor and the hue midpoint over stepA steps: hueLow 100,
            // hueHigh 300, endColor 400 and stepA 10 give (400 - 100 - 100) / 10 = 20.
            stepG = (endColor
                    + (-hueLow)
                    + (-((-hueLow + hueHigh) / 2)))
                    / stepA;
        }
        // ~targetColor != -1 means targetColor != 0; it stays 0 unless opcode 18 read a nonzero
        // int.
        if (~targetColor != -1)
        {
            // stepB comes from percentC and stepC from percentB. Both percentages default to 100,
            // and either step is raised to 1 when its product rounds to 0.
            stepB = sizeScale * percentC / 100;
            stepC = sizeScale * percentB / 100;
            if (~stepB == -1)
                stepB = 1;
            if (stepC == 0)
                stepC = 1;
            // Each delta is a targetColor channel minus the matching raw channel's midpoint,
            // shifted up and divided by stepB; stepF below divides by stepC instead.
            deltaR = ((0xff & targetColor) + -colorB - diffG / 2 << 759169672)
                    / stepB;
            deltaG = ((targetColor >> -235748208 & 0xff) - (colorG - -(rangeR / 2)) << -1290422328)
                    / stepB;
            deltaB = (-(diffR / 2) - colorR + ((0xff72 & targetColor) >> -1194968472) << 753663016)
                    / stepB;
            // Moves each delta 4 toward zero: positive values drop by 4, while zero or negative
            // ones rise by 4, so a zero delta becomes 4. The ~d >= -1 tests on the next lines mean
            // d <= 0.
            this.deltaR += deltaR > 0 ? -4 : 4;
            deltaB += ~deltaB >= -1 ? 4 : -4;
            deltaG += ~deltaG >= -1 ? 4 : -4;
            stepF = (-blueValue - diffB / 2 + (0xff & targetColor >> 656345912) << 1161594920)
                    / stepC;
            stepF += stepF <= 0 ? 4 : -4;
        }
        // ~targetHue != 0 means targetHue != -1, the default, which only opcode 22 replaces.
        if (~targetHue != 0)
        {
            // With scaleBase at its default of 100, stepE equals sizeScale, and it is raised to 1
            // when the product rounds to 0.
            stepE = scaleBase * sizeScale / 100;
            if (~stepE == -1)
                stepE = 1;
            // startOffset 0, endOffset 100, targetHue 150 and stepE 10 give (150 - 0 - 50) / 10 =
            // 10.
            stepD = (targetHue + -startOffset - (endOffset - startOffset) / 2)
                    / stepE;
        }
    }

    /**
     * The defaults act as markers and neutral values. endColor, targetHue, groupId, blendMode and
     * lineWidth start at -1. rotationX and layer start at -2, which sizeChanged compares against.
     * The percentages start at 100, so the step counts equal sizeScale unless an opcode overrides
     * them.
     */
    public FrameDefinition()
    {
        percentB = 100;
        enabledA = true;
        hasPrimary = true;
        groupId = -1;
        enabledB = true;
        rotationX = -2;
        loopStart = 0;
        sizeChanged = false;
        lineWidth = -1;
        flagD = false;
        endColor = -1;
        resetFlag = false;
        percentA = 100;
        enabledC = true;
        priority = 0;
        blendMode = -1;
        hasSecondary = true;
        flagE = true;
        percentC = 100;
        scaleBase = 100;
        targetHue = -1;
        layer = -2;
    }
}
