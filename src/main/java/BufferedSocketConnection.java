/*
 * Wraps a connected Socket as a SoundBase stream. Reads go through a ReadAheadBuffer over the
 * socket's input, and writes go through an AsyncStreamWriter over its output; the constructor
 * builds both. Each override forwards to one of these two objects and bumps a static call counter.
 * closeConnection closes the socket and then both helpers, and finalize calls it.
 */
import java.io.IOException;
import java.net.Socket;

final class BufferedSocketConnection extends SoundBase
{
    private ReadAheadBuffer reader;
    private AsyncStreamWriter writer;
    private Socket socket;

    @Override
    final boolean hasData(byte i, int count) throws IOException
    {
        hasDataCount++;

        if (i != 77)
            worker = null;

        return reader.available(-120, count);
    }

    @Override
    final void writeBytes(int i, byte check, byte[] data, int length) throws IOException
    {
        writer.writeBytes(data, -8990, i, length);

        if (check <= 54)
            clearStaticCache((byte) -15);

        writeCount++;
    }

    @Override
    protected final void finalize()
    {
        closeConnection(-66);

        finalizeCount++;
    }

    @Override
    final int readBytes(byte i, int offset, byte[] data, int length) throws IOException
    {
        // Only the argument -74 reads; any other value returns -108 and leaves both the stream and
        // readCount untouched.
        if (i != -74)
            return -108;

        readCount++;
        return reader.readInto(length, offset, -112, data);
    }

    static int writeCount = 0;
    static int readCount = 0;
    static int hasDataCount = 0;
    static int closeCount = 0;
    static int finalizeCount = 0;
    static int resetCount2 = 0;

    public static void clearStaticCache(byte i)
    {
        if (i <= -113)
            worker = null;
    }

    final static boolean hasFlag400(int i, int extra, int check)
    {
        if (check != 1024)
            worker = null;

        flagCheckCount++;

        if ((i & 0x400) == 0)
            return false;

        return true;
    }

    @Override
    final void resetStreams(int i)
    {
        // The remainder is discarded, but it throws ArithmeticException when (-31 - i) / 36 is
        // zero, which is any i from -66 to 4, so callers must pass a value outside that range.
        int unused = -107 % ((-31 - i) / 36);

        resetCount2++;
        reader.init(-111);
        writer.initStream(89);
    }

    @Override
    final void closeConnection(int i)
    {
        try
        {
            // An IOException from close is swallowed so that the reader and writer below are still
            // shut down.
            socket.close();
        }
        catch (IOException ignored)
        {
        }

        closeCount++;

        if (i >= -12)
            clearStaticCache((byte) 9);

        reader.close((byte) 90);
        writer.shutdown(1);
    }

    static int flagCheckCount = 0;

    static AsyncRequestWorker worker;

    BufferedSocketConnection(Socket socket, int i) throws IOException
    {
        this.socket = socket;
        // Blocking reads give up after 30 seconds, and Nagle's algorithm is turned off so small
        // writes are sent at once.
        this.socket.setSoTimeout(30000);
        this.socket.setTcpNoDelay(true);
        reader = new ReadAheadBuffer(this.socket.getInputStream(), i);
        writer = new AsyncStreamWriter(this.socket.getOutputStream(), i);
    }
}
