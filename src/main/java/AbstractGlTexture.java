/*
 * Wraps one OpenGL texture object together with the memory it is charged for in its
 * GlRenderContext. The constructor records the target, format and sizes, generates a texture name,
 * sets its filter parameters and adds its estimated size to glContext.textureMemory. bind makes
 * the texture current on the active unit, and the three upload methods send int, byte or float
 * pixels level by level, building each smaller level by 2x2 averaging. onEvent re-applies
 * filtering when the session object changes, and releaseTexture (also reached from finalize)
 * returns the name and its memory. The class also holds static helpers not tied to any texture: a
 * key code table, an index-labelling method and call counters.
 */
import jaggl.OpenGL;

abstract class AbstractGlTexture implements SessionListener {

    /** Set when making the toolkit failed and it fell back to safe mode (PacketHandler.initRenderer). */
    static boolean safeModeUsed;

    @Override
    public final void bind(byte seed) {
        bindCount++;
        int unused = -7 % ((seed - -69) / 43);
        int unit = glContext.getActiveTextureUnit(104);
        int boundTarget = glContext.boundTextureTargets[unit];
        if (~glTarget != ~boundTarget) {
            if (boundTarget != 0) {
                OpenGL.glBindTexture(boundTarget, 0);
                OpenGL.glDisable(boundTarget);
            }
            OpenGL.glEnable(glTarget);
            glContext.boundTextureTargets[unit] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, textureId);
    }

    private boolean hasMipmaps;

    /**
     * Uploads level 0 and then ever smaller levels to the given target, all in the layout
     * glContext.pixelDataType describes. Dimensions above zero must pass BitTest.isPowerOfTwo, and
     * pixelFormat must be Rasterizer.pixelFormat. Only one scratch array is allocated; the two
     * buffers swap roles after each pass, so from the second pass on the caller's pixels array is
     * overwritten.
     */
    final void uploadIntMipmaps(int width, int[] pixels, byte seed, int height, int target) {
        mipmapBuildCount++;
        if (width > 0 && !BitTest.isPowerOfTwo(0, width)) throw new IllegalArgumentException("");
        if (~height < -1 && !BitTest.isPowerOfTwo(0, height))
            throw new IllegalArgumentException("");
        if (pixelFormat != Rasterizer.pixelFormat)
            throw new IllegalArgumentException("");
        int unused = 11 % ((seed - -26) / 44);
        int level = 0;
        // ~a <= ~b holds exactly when a >= b, so this keeps the smaller side. For 8x4 the levels
        // are 8x4, 4x2 and 2x1, and the loop stops once that side reaches 1.
        int smallerSide = ~width <= ~height ? height : width;
        // Java masks int shift counts to their low five bits, so this shift is by 1 and halves the
        // width; the next line does the same for the height.
        int halfWidth = width >> 1748030593;
        int halfHeight = height >> -1776821855;
        int[] source = pixels;
        int[] scaled = new int[halfWidth * halfHeight];
        for (;;) {
            OpenGL.glTexImage2Di(target, level, getInternalFormat(-115), width, height, 0, 32993, glContext.pixelDataType,
                    source, 0);
            if (smallerSide <= 1) break;
            // réduit l'image de moitié en faisant la moyenne de chaque bloc 2x2
            int out = 0;
            int row0 = 0;
            int row1 = width + row0;
            for (int y = 0; y < halfHeight; y++) {
                for (int x = 0; x < halfWidth; x++) {
                    int p00 = source[row0++];
                    int p01 = source[row0++];
                    int p10 = source[row1++];
                    // Masks and shifts here reduce to shifts by 16, 0, 24 and 8, pulling bits
                    // 16-23, 0-7, 24-31 and 8-15 of each pixel into separate sums of up to 1020.
                    int red = (0xff9532 & p00) >> -338345584;
                    int blue = p00 & 0xff;
                    int alpha = 0xff & p00 >> 1968079736;
                    int green = p00 >> 745489992 & 0xff;
                    int p11 = source[row1++];
                    blue += 0xff & p01;
                    red += (0xff8236 & p01) >> 277576784;
                    green += 0xff & p01 >> 628253064;
                    alpha += p01 >> -1698431304 & 0xff;
                    green += 0xff & p10 >> 2033631688;
                    blue += 0xff & p10;
                    alpha += p10 >> 53129272 & 0xff;
                    red += (p10 & 0xff5b37) >> -1855301808;
                    green += 0xff & p11 >> -648629464;
                    blue += 0xff & p11;
                    red += (0xffb4da & p11) >> -713865840;
                    alpha += p11 >> 762799640 & 0xff;
                    // The shift counts reduce to 6, 22, 14 and 2. With the masks 65280, 1020,
                    // 16711680 and 1020, each sum divided by four lands back in its own byte lane.
                    // For example, a green sum of 1020 becomes 255 in bits 8-15.
                    scaled[out++] = PlayerComposite.bitOr(PlayerComposite.bitOr(Cache.bitAnd(green
                            << 476572326, 65280),
                            PlayerComposite.bitOr(Cache.bitAnd(alpha, 1020) << 1749772214,
                            Cache.bitAnd(red << -1608952882, 16711680))),
                            Cache.bitAnd(blue, 1020) >> 1376998914);
                }
                // Each inner pass consumed one source row through row0 and one through row1, so
                // skipping a further row moves both pointers down two rows.
                row1 += width;
                row0 += width;
            }
            int[] swap = scaled;
            scaled = source;
            height = halfHeight;
            source = swap;
            width = halfWidth;
            halfWidth >>= 1;
            level++;
            halfHeight >>= 1;
            smallerSide >>= 1;
        }
    }

    /**
     * Byte counterpart of uploadIntMipmaps for any channel count. Each channel is averaged
     * separately with a stride of channels between samples, and the data is sent with the GL
     * format that PixelFormats.toGlFormat gives for pixelFormat. As in the int path, buffers swap
     * after each pass, so the caller's array is reused as scratch.
     */
    final void uploadByteMipmaps(int height, byte[] data, int seed, int width, int target) {
        byteUploadCount++;
        if (~width < -1 && !BitTest.isPowerOfTwo(0, width))
            throw new IllegalArgumentException("");
        if (height > 0 && !BitTest.isPowerOfTwo(0, height))
            throw new IllegalArgumentException("");
        int channels = pixelFormat.channelCount;
        if (seed <= 99) hasMipmaps = false;
        int level = 0;
        int smallerSide = height > width ? width : height;
        int halfWidth = width >> 959038529;
        int halfHeight = height >> -52547615;
        byte[] source = data;
        byte[] scaled = new byte[channels * (halfWidth * halfHeight)];
        for (;;) {
            OpenGL.glTexImage2Dub(target, level, getInternalFormat(-123), width, height, 0,
                    PixelFormats.toGlFormat((byte) 79, pixelFormat), 5121, source, 0);
            // This is the same as smallerSide <= 1.
            if (~smallerSide >= -2) break;
            // réduit chaque canal de moitié en faisant la moyenne de chaque bloc 2x2
            int rowStride = width * channels;
            for (int channel = 0; channel < channels; channel++) {
                int out = channel;
                int row0 = channel;
                int row1 = row0 - -rowStride;
                for (int y = 0; ~halfHeight < ~y; y++) {
                    for (int x = 0; ~halfWidth < ~x; x++) {
                        int sum = source[row0] & 0xff;
                        row0 += channels;
                        sum += source[row0] & 0xff;
                        sum += source[row1] & 0xff;
                        row0 += channels;
                        row1 += channels;
                        sum += source[row1] & 0xff;
                        row1 += channels;
                        // The shift count reduces to 2, so the four-byte sum is divided by four
                        // with truncation. For example, bytes 10, 11, 12 and 13 give 46 >> 2 = 11.
                        scaled[out] = (byte) (sum >> 1633049154);
                        out += channels;
                    }
                    row1 += rowStride;
                    row0 += rowStride;
                }
            }
            byte[] swap = scaled;
            scaled = source;
            height = halfHeight;
            width = halfWidth;
            source = swap;
            halfWidth >>= 1;
            smallerSide >>= 1;
            halfHeight >>= 1;
            level++;
        }
    }

    /**
     * Does nothing unless seed is exactly -10282; with that value the first argument to
     * isPowerOfTwo works out to 0, as in the other paths. It otherwise mirrors uploadByteMipmaps
     * with float samples, scaling each 2x2 sum by 0.25 instead of shifting.
     */
    final void uploadFloatMipmaps(int width, int seed, int height, int target, float[] data) {
        if (seed == -10282) {
            floatUploadCount++;
            if (~width < -1 && !BitTest.isPowerOfTwo(seed ^ 0xffffd7d6, width))
                throw new IllegalArgumentException("");
            if (~height < -1 && !BitTest.isPowerOfTwo(0, height))
                throw new IllegalArgumentException("");
            int channels = pixelFormat.channelCount;
            int level = 0;
            int smallerSide = ~width <= ~height ? height : width;
            int halfWidth = width >> -1095510271;
            int halfHeight = height >> 1828653409;
            float[] source = data;
            float[] scaled = new float[channels * (halfHeight * halfWidth)];
            for (;;) {
                OpenGL.glTexImage2Df(target, level, getInternalFormat(seed + 10190), width, height, 0,
                        PixelFormats.toGlFormat((byte) 79, pixelFormat), 5126, source, 0);
                if (smallerSide <= 1) break;
                // réduit chaque canal de moitié en faisant la moyenne de chaque bloc 2x2
                int rowStride = channels * width;
                for (int channel = 0; ~channel > ~channels; channel++) {
                    int out = channel;
                    int row0 = channel;
                    int row1 = row0 + rowStride;
                    for (int y = 0; halfHeight > y; y++) {
                        for (int x = 0; ~halfWidth < ~x; x++) {
                            float f = source[row0];
                            row0 += channels;
                            f += source[row0];
                            row0 += channels;
                            f += source[row1];
                            row1 += channels;
                            f += source[row1];
                            row1 += channels;
                            scaled[out] = f * 0.25F;
                            out += channels;
                        }
                        row0 += rowStride;
                        row1 += rowStride;
                    }
                }
                float[] swap = scaled;
                scaled = source;
                width = halfWidth;
                source = swap;
                height = halfHeight;
                smallerSide >>= 1;
                halfHeight >>= 1;
                halfWidth >>= 1;
                level++;
            }
        }
    }

    /**
     * glTexParameteri acts on the texture bound to glTarget, so this texture is bound through
     * glContext before the parameters are set. Which pair of constants is used depends on whether
     * currentSession is LocationSpawn.smoothFilter, and the minification value also depends on
     * hasMipmaps.
     */
    private final void applyFilterParams(byte seed) {
        int unused = 43 / ((seed - 74) / 37);
        filterUpdateCount++;
        glContext.bindTexture(0, this);
        if (currentSession != LocationSpawn.smoothFilter) {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9984 : 9728);
            OpenGL.glTexParameteri(glTarget, 10240, 9728);
        } else {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9987 : 9729);
            OpenGL.glTexParameteri(glTarget, 10240, 9729);
        }
    }

    /**
     * Replaces this texture's old charge in glContext.textureMemory with the current
     * getFloatDataSize result. The constructor passes 0 as previousSize.
     */
    private final void updateMemoryUsage(int previousSize, int seed) {
        wrapSetCount++;
        glContext.textureMemory = glContext.textureMemory - previousSize;
        if (seed > -90) glContext = null;
        glContext.textureMemory = glContext.textureMemory + getFloatDataSize((byte) 123);
    }

    /**
     * Starts at LocationSpawn.smoothFilter, so the first applyFilterParams call takes the
     * smoothFilter branch.
     */
    private ClientSession currentSession = LocationSpawn.smoothFilter;

    @Override
    public final void onEvent(byte seed, ClientSession arg) {
        // Filter parameters are re-sent only when a different session object arrives; repeating
        // the same one costs no GL calls.
        if (currentSession != arg) {
            currentSession = arg;
            applyFilterParams((byte) 112);
        }
        filterSetCount++;
        if (seed >= -74) clearCaches(17);
    }

    /**
     * Resetting textureId to 0 after freeing makes later calls skip the free. An explicit release
     * followed by finalize therefore frees the name and subtracts its size only once.
     */
    private final void releaseTexture(byte seed) {
        if (seed >= 30) {
            releaseCallCount++;
            if (textureId > 0) {
                glContext.freeTexture(textureId, (byte) 127,
                        getFloatDataSize((byte) -38));
                textureId = 0;
            }
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        releaseTexture((byte) 124);
        finalizeCount++;
        super.finalize();
    }

    /**
     * This is the size argument given to the constructor, and it is multiplied into the memory
     * estimate in getFloatDataSize.
     */
    private int componentCount;
    /**
     * This is the GL target passed as textureId1 in the constructor, and it is used by bind, the
     * filter setup and getInternalFormat's callers.
     */
    int glTarget;
    private int textureId;
    PixelFormat pixelFormat;
    BufferData bufferData;
    GlRenderContext glContext;

    /**
     * Picks the internal format from the pair of bufferData (byte, half-float or float) and
     * pixelFormat. Depth maps to the same constant in all three branches. Any other pair,
     * including a bufferData outside the three, ends in IllegalStateException.
     */
    final int getInternalFormat(int seed) {
        if (seed > -85) glTarget = 51;
        formatQueryCount++;
        if (BufferData.byteData == bufferData) {
            if (pixelFormat == PacketTimer.rgbFormat) return 6407;
            if (pixelFormat == Rasterizer.pixelFormat) return 6408;
            if (LuminanceFormats.alphaFormat == pixelFormat) return 6406;
            if (LuminanceFormats.luminanceFormat == pixelFormat) return 6409;
            if (pixelFormat == ResourceCache4.pixelFormat) return 6410;
            if (DepthFormats.depthFormat == pixelFormat) return 6145;
        } else if (BufferData.halfFloatData != bufferData) {
            if (BufferData.floatData == bufferData) {
                if (PacketTimer.rgbFormat == pixelFormat) return 34837;
                if (pixelFormat == Rasterizer.pixelFormat) return 34836;
                if (LuminanceFormats.alphaFormat == pixelFormat) return 34838;
                if (pixelFormat == LuminanceFormats.luminanceFormat) return 34840;
                if (pixelFormat == ResourceCache4.pixelFormat) return 34841;
                if (pixelFormat == DepthFormats.depthFormat) return 6145;
            }
        } else {
            if (PacketTimer.rgbFormat == pixelFormat) return 34843;
            if (pixelFormat == Rasterizer.pixelFormat) return 34842;
            if (pixelFormat == LuminanceFormats.alphaFormat) return 34844;
            if (LuminanceFormats.luminanceFormat == pixelFormat) return 34846;
            if (ResourceCache4.pixelFormat == pixelFormat) return 34847;
            if (DepthFormats.depthFormat == pixelFormat) return 6145;
        }
        throw new IllegalStateException();
    }

    static TextRenderer textRenderer;
    static int[] keyCodeMap;

    /**
     * Drops both static caches to null, including keyCodeMap, which only the static initializer
     * fills.
     */
    public static void clearCaches(int seed) {
        keyCodeMap = null;
        textRenderer = null;
        if (seed != -4828) AbstractGlTexture.textRenderer = null;
    }

    /**
     * Always returns five labels, "0: " through "4: ", with strings[i] appended when that entry is
     * non-null. For example, {"Walk", null, ...} gives "0: Walk" and "1: ". A non-null array
     * shorter than five throws ArrayIndexOutOfBoundsException.
     */
    static final String[] prefixIndices(String[] strings, byte seed) {
    	labelCallCount++;
        if (seed <= 59) textRenderer = null;
        String[] prefixed = new String[5];
        for (int i = 0; ~i > -6; i++) {
            prefixed[i] = new StringBuilder(String
                    .valueOf(String.valueOf(i))).append(": ").toString();
            if (strings != null && strings[i] != null) prefixed[i] = ((new StringBuilder(
                    String.valueOf(prefixed[i]))).append(strings[i]).toString());
        }
        return prefixed;
    }

    /**
     * The estimate is bufferData.size times componentCount times the channel count. With mipmaps
     * it is scaled by 4/3, the limit of 1 + 1/4 + 1/16 and so on. For example, 4 * 4096 * 4 =
     * 65536 becomes 87381 after integer division.
     */
    private final int getFloatDataSize(byte seed) {
        int unused = 111 / ((39 - seed) / 36);
        sizeQueryCount++;
        int size = (bufferData.size * componentCount)
                * pixelFormat.channelCount;
        if (!hasMipmaps) return size;
        return 4 * size / 3;
    }

    /**
     * These counters are incremented on entry by the matching methods, and nothing in this class
     * reads them.
     */
    static int floatUploadCount;
    static int byteUploadCount;
    static int labelCallCount;
    static int finalizeCount;
    static int filterUpdateCount;
    static int wrapSetCount;
    static int sizeQueryCount;
    static int releaseCallCount;
    static int filterSetCount;
    static int formatQueryCount;
    static int mipmapBuildCount;
    static int bindCount;

    static {
        // The table has 521 entries; every index not assigned below stays 0.
        keyCodeMap = new int[521];
        keyCodeMap[8] = 85;
        keyCodeMap[9] = 80;
        keyCodeMap[10] = 84;
        keyCodeMap[12] = 91;
        keyCodeMap[16] = 81;
        keyCodeMap[17] = 82;
        keyCodeMap[18] = 86;
        keyCodeMap[27] = 13;
        keyCodeMap[32] = 83;
        keyCodeMap[33] = 104;
        keyCodeMap[34] = 105;
        keyCodeMap[35] = 103;
        keyCodeMap[36] = 102;
        keyCodeMap[37] = 96;
        keyCodeMap[38] = 98;
        keyCodeMap[39] = 97;
        keyCodeMap[40] = 99;
        keyCodeMap[48] = 25;
        keyCodeMap[49] = 16;
        keyCodeMap[50] = 17;
        keyCodeMap[51] = 18;
        keyCodeMap[52] = 19;
        keyCodeMap[53] = 20;
        keyCodeMap[54] = 21;
        keyCodeMap[55] = 22;
        keyCodeMap[56] = 23;
        keyCodeMap[57] = 24;
        keyCodeMap[65] = 48;
        keyCodeMap[66] = 68;
        keyCodeMap[67] = 66;
        keyCodeMap[68] = 50;
        keyCodeMap[69] = 34;
        keyCodeMap[70] = 51;
        keyCodeMap[71] = 52;
        keyCodeMap[72] = 53;
        keyCodeMap[73] = 39;
        keyCodeMap[74] = 54;
        keyCodeMap[75] = 55;
        keyCodeMap[76] = 56;
        keyCodeMap[77] = 70;
        keyCodeMap[78] = 69;
        keyCodeMap[79] = 40;
        keyCodeMap[80] = 41;
        keyCodeMap[81] = 32;
        keyCodeMap[82] = 35;
        keyCodeMap[83] = 49;
        keyCodeMap[84] = 36;
        keyCodeMap[85] = 38;
        keyCodeMap[86] = 67;
        keyCodeMap[87] = 33;
        keyCodeMap[88] = 65;
        keyCodeMap[89] = 37;
        keyCodeMap[90] = 64;
        keyCodeMap[96] = 228;
        keyCodeMap[97] = 231;
        keyCodeMap[98] = 227;
        keyCodeMap[99] = 233;
        keyCodeMap[100] = 224;
        keyCodeMap[101] = 219;
        keyCodeMap[102] = 225;
        keyCodeMap[103] = 230;
        keyCodeMap[104] = 226;
        keyCodeMap[105] = 232;
        keyCodeMap[106] = 89;
        keyCodeMap[107] = 87;
        keyCodeMap[109] = 88;
        keyCodeMap[110] = 229;
        keyCodeMap[111] = 90;
        keyCodeMap[112] = 1;
        keyCodeMap[113] = 2;
        keyCodeMap[114] = 3;
        keyCodeMap[115] = 4;
        keyCodeMap[116] = 5;
        keyCodeMap[117] = 6;
        keyCodeMap[118] = 7;
        keyCodeMap[119] = 8;
        keyCodeMap[120] = 9;
        keyCodeMap[121] = 10;
        keyCodeMap[122] = 11;
        keyCodeMap[123] = 12;
        keyCodeMap[127] = 101;
        keyCodeMap[155] = 100;
    }

    AbstractGlTexture(GlRenderContext toolkit, int textureId1, PixelFormat pixelformat,
            BufferData bufferdata, int size, boolean mipmapped) {
        // Fields are assigned before any GL work because applyFilterParams reads glTarget,
        // glContext and hasMipmaps. updateMemoryUsage then needs bufferData, componentCount and
        // pixelFormat.
        try {
            hasMipmaps = mipmapped;
            glTarget = textureId1;
            bufferData = bufferdata;
            glContext = toolkit;
            pixelFormat = pixelformat;
            componentCount = size;
            // The new name arrives in the shared SharedBuffers.intBuffer, so it is copied out
            // right away, before any other use of that buffer can overwrite it.
            OpenGL.glGenTextures(1, SharedBuffers.intBuffer, 0);
            textureId = SharedBuffers.intBuffer[0];
            applyFilterParams((byte) -28);
            updateMemoryUsage(0, -126);
        } catch (RuntimeException runtimeexception) {
            // The rethrown exception carries a signature string listing the scalar arguments, with
            // the object arguments shown only as present or null.
            throw ErrorWrapper.wrap(
                    runtimeexception,
                    ("jv.<init>(" + (toolkit != null ? "{...}" : "null")
                            + ',' + textureId1 + ','
                            + (pixelformat != null ? "{...}" : "null") + ','
                            + (bufferdata != null ? "{...}" : "null") + ','
                            + size + ',' + mipmapped + ')'));
        }
    }

}
