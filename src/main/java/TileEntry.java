/**
 * Holds a key and a level. withLevel makes a copy at another level, and lookupEntry loads the
 * definition for the key. The static helpers are independent: drawClipped picks one of four
 * drawing routines, readBlock returns a checksum, checkMask tests two bits, and resetState clears
 * pending packets.
 */
final class TileEntry
{

    static int             testCalls;
    int                    key;
    int                    frameIndex;
    static int             resetCount;
    Rasterizer             rasterizer;
    int                    level;
    int                    originX;
    static Cache           cache       = new Cache(45, 8);
    int                    flags;
    static int             cloneCalls;
    static int             readCalls;
    TileEntry              linked;
    static int             activeIndex = -1;
    static int             headIconsPk;
    static FileSystem      fileSystem;
    static int             pendingCount;
    static int             drawCalls;
    static int             lookupCalls;

    final TileEntry withLevel(int targetLevel, int msgLevel)
    {
        if (msgLevel > -58)
            checkMask(1, -3, -30);
        cloneCalls++;
        // Only key and the new level carry over; the other fields start at their Java defaults.
        return new TileEntry(key, targetLevel);
    }

    static final void resetState(byte state)
    {
        // Only the value 127 does anything.
        if (state == 127)
        {
            resetCount++;
            PacketSender.pending.clear(20134);
            RecordHolder.resetCode = 0;
        }
    }

    static final int readBlock(int unused, byte[] buf, int len)
    {
        readCalls++;
        // An unused of -95 or more also nulls the static fileSystem before the checksum is
        // computed.
        if (unused >= -95)
            fileSystem = null;
        return Checksums.compute(0, len, -1, buf);
    }

    public static void releaseStatics(int arg0)
    {
        cache = null;
        fileSystem = null;
        // (arg0 - 12) / 44 must be nonzero, meaning arg0 is at least 56 or at most -32. The
        // statics are cleared before the division, so they are cleared even if it throws.
        int unusedR = -124 / ((arg0 - 12) / 44);
    }

    final EnvelopeParams lookupEntry(int msgId)
    {
        lookupCalls++;
        // Ids of 13 or less return null without loading anything.
        if (msgId <= 13)
            return null;
        return HeapHolder.getOrLoadDefinition(key, false);
    }

    static final void drawClipped(int color, int x, int width, int y,
            int height, byte arg, int alpha)
    {
        drawCalls++;
        // The four tests read minX <= x, y <= timeout, clipTop <= alpha and maxY >= height. When
        // all of them hold, one pair of routines draws; otherwise the other pair does.
        if (RasterClip.minX <= x
                && y <= WidgetDecoder.timeout
                && ~ClipMinY.clipTop >= ~alpha
                && ~RasterClip.maxY <= ~height)
        {
            // ~width == -2 means width == 1, which gets its own routine in both cases.
            if (~width == -2)
                RegionHeightSource.draw(x, alpha, height, 119, color, y);
            else
                ObjectTable.draw(alpha, y, (byte) 126, x, color, height,
                        width);
        }
        else if (~width == -2)
            ItemAppearance.fillRectangle(color, false, y, alpha, height, x);
        else
            DrawHelper.drawGeneral(color, height, x, (byte) -52, width, y,
                    alpha);
        if (arg != 28)
            readBlock(-54, null, 19);
    }

    static final boolean checkMask(int p, int unused, int msgId)
    {
        // (p - 20) / 53 must be nonzero, meaning p is at least 73 or at most -33, or the remainder
        // throws ArithmeticException.
        int unusedR = 32 % ((p - 20) / 53);
        testCalls++;
        // Returns true when msgId has bit 0x01 or bit 0x20 set: 0x20 gives true, 0x40 gives false.
        if (~(0x21 & msgId) == -1)
            return false;
        return true;
    }

    TileEntry(int k, int lvl)
    {
        key = k;
        level = lvl;
    }
}
