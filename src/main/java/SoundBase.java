/*
 * Declares the byte-stream operations hasData, readBytes, writeBytes, resetStreams and
 * closeConnection, which BufferedSocketConnection implements over a socket. Alongside them it
 * keeps static tables and helpers. flushNodes releases the handle of each channel in
 * ChannelList.channels, clearCollisionFlags zeroes ItemDefinitionLoader.tileFlags, and
 * releaseBuffers nulls the colour, buffer and size arrays.
 */
import java.io.IOException;

abstract class SoundBase
{
    /**
     * The greatest fine x the roof flood fill has reached, per fill, under the name the occlusion
     * trace resets it by (ResourceSub32Sub11.traceOccludingTiles): the same array as FillMaxX.maxXs.
     */
    static final int[] counts = FillMaxX.maxXs;
    static int flushCount = 0;
    static int initCount = 0;
    static int resetCount = 0;
    static int spareCount = 0;

    abstract boolean hasData(byte i, int count) throws IOException;

    final static void flushNodes(byte i)
    {
        for (TvChannel node = (TvChannel) ChannelList.channels.first((byte) -104); node != null; node = (TvChannel) ChannelList.channels.next(true))
            ResourceCache3.releaseHandle(0, node.channelId);

        // The discarded remainder throws ArithmeticException when (i - 13) / 46 is zero, which is
        // for i from -32 to 58.
        int ignored = -21 % ((i - 13) / 46);
        flushCount++;
    }

    static int[] sizes = { 0, 1, 2, 3, 4, 5, 6, 14 };
    abstract int readBytes(byte i, int offset, byte[] data, int length) throws IOException;
    static int[] colors =
    {
        16776960, 16711680, 65280, 65535,
        16711935, 16777215
    };

    static int[] buffer = new int[2];
    abstract void writeBytes(int i, byte check, byte[] data, int length) throws IOException;
    abstract void resetStreams(int i);
    abstract void closeConnection(int i);

    public SoundBase()
    {
    }

    final static void clearCollisionFlags(int i)
    {
        // Only an i of 63 or more clears. The inner loop bounds come from the first row and first
        // column, so every row is taken to be as long as those.
        if (i >= 63)
        {
            for (int x = 0; ~x > ~ItemDefinitionLoader.tileFlags.length; x++)
            {
                for (int y = 0; y < ItemDefinitionLoader.tileFlags[0].length; y++)
                {
                    for (int z = 0; ~z > ~ItemDefinitionLoader.tileFlags[0][0].length; z++)
                        ItemDefinitionLoader.tileFlags[x][y][z] = 0;
                }
            }

            resetCount++;
        }
    }

    public static void releaseBuffers(int i)
    {
        colors = null;

        if (i != -28996)
            buffer = null;

        buffer = null;
        sizes = null;
    }
}
