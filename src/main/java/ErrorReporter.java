/*
 * Builds an error report from a throwable's formatted text and an optional message, logs it, and
 * sends it to clienterror.ws relative to the applet's code base, together with the client code,
 * the user name or user hash, and the Java vendor and version. It then waits on the returned
 * request. The same class also holds a bilinear noise interpolation helper. An instance decodes a
 * list of small ints from an opcode stream that is read out of a file-system file.
 */
import java.io.DataInputStream;
import java.net.URL;

final class ErrorReporter {
    static int errorCalls;
    static int decodeCount;
    static int decodeFlag;
    int[] values;
    static int interpCalls;
    static int resetCalls;
    static int[] scratch = new int[1];

    static final void resetStatics(byte mode) {
        TileShapeBuilder.buildTerrainShapes(8390);
        resetCalls++;
        if (mode < 14) {
            scratch = null;
        }
    }

    /**
     * The whole body sits in a try that swallows every Exception, so a failure while building or
     * sending the report is silently dropped. Nothing is sent when no applet is set, though the
     * report is still logged.
     */
    static final void reportError(String message, Throwable throwable, boolean blocking) {
        errorCalls++;
        try {
            String report = "";
            if (throwable != null) {
                report = Crc.formatThrowable(throwable, 31660);
            }
            if (message != null) {
                // With both present the report reads "<throwable text> | <message>". With only one
                // present it is that text alone, and with neither it is empty.
                if (throwable != null) {
                    report = new StringBuilder(String.valueOf(report)).append(" | ").toString();
                }
                report = new StringBuilder(String.valueOf(report)).append(message).toString();
            }
            BlockMap.logMessage(report, 125);
            report = TileOverlay.replaceAll("%3a", ":", (byte) 22, report);
            report = TileOverlay.replaceAll("%40", "@", (byte) 22, report);
            report = TileOverlay.replaceAll("%26", "&", (byte) 22, report);
            report = TileOverlay.replaceAll("%23", "#", (byte) 22, report);
            if (CacheManager.applet != null) {
                LocObject request = GlCubeMapTexture.signLink.openUrl(17,
                        new URL(CacheManager.applet.getCodeBase(),
                        new StringBuilder("clienterror.ws?c=").append(MemoryStats.clientCode).append("&u=")
                        .append(LoginDetails.username == null
                        ? String.valueOf(LocalPlayerInfo.userHash) : LoginDetails.username)
                        .append("&v1=").append(SignLink.javaVendor).append("&v2=").append(SignLink.javaVersion)
                        .append("&e=").append(report).toString()));
                // Polls every millisecond until the request leaves status 0; there is no timeout,
                // so this blocks for as long as the request stays pending.
                while (request.status == 0) {
                    FrameUtil.sleep(1L, false);
                }
                // ~status == -2 holds only when status is 1. In that case one byte of the response
                // is read and the stream closed.
                if (~request.status == -2) {
                    DataInputStream stream = (DataInputStream) request.result;
                    stream.read();
                    stream.close();
                }
                // A non-blocking call also clears scratch, because -77 passes the i <= -34 test in
                // clearScratch.
                if (blocking) {
                    return;
                }
                clearScratch(-77);
                return;
            }
        } catch (Exception e) {}
    }

    /**
     * Returns -55 unless i is 77. The masks on y and x split off the fraction within a cell, which
     * matches the division only when size is a power of two. For example, size 8 and y 19 give gy
     * 2 and fy 3.
     */
    static final int interpolate(byte i, int x, int size, int y) {
        interpCalls++;
        if (i != 77) {
            return -55;
        }
        int gy = y / size;
        int fy = size - 1 & y;
        int gx = x / size;
        int fx = x & size - 1;
        int c00 = NoiseTable.sample(gy, -125, gx);
        int c10 = NoiseTable.sample(1 + gy, -128, gx);
        int c01 = NoiseTable.sample(gy, i ^ 0xffffffc5, 1 + gx);
        int c11 = NoiseTable.sample(gy + 1, i - 195, gx + 1);
        // The two corners on each side are blended by the y fraction, then the two results are
        // blended by the x fraction.
        int top = Interpolator.blend(c10, size, i ^ 0xffff8451, fy, c00);
        int bottom = Interpolator.blend(c11, size, -31716, fy, c01);
        return Interpolator.blend(bottom, size, -31716, fx, top);
    }

    /**
     * Opcode 0 ends decoding. Opcode 1 reads a count byte, then that many unsigned bytes into
     * values, replacing any earlier list. Any other opcode is skipped, and the next byte is read
     * as a new opcode.
     */
    private final void decodeStream(boolean flagged, Streams stream) {
        while (true) {
            int opcode = stream.readUByte((byte) 64);
            if (opcode == 0) {
                decodeCount++;
                if (flagged) {
                    decodeFlag = 17;
                }
                return;
            }
            if (opcode == 1) {
                int count = stream.readUByte((byte) 64);
                values = new int[count];
                for (int index = 0; index < values.length; index++) {
                    values[index] = stream.readUByte((byte) 64);
                }
            }
        }
    }

    public static void clearScratch(int i) {
        if (i <= -34) {
            scratch = null;
        }
    }

    ErrorReporter(FileSystem fileSystem) {
        byte[] data = fileSystem.getFile(6, 80);
        decodeStream(false, new Streams(data));
        // Throws when the stream ended without an opcode 1, so every instance built from a file
        // has a non-null values.
        if (values == null) {
            throw new RuntimeException("");
        }
    }

    protected ErrorReporter() {
        values = new int[0];
    }
}
