/*
 * Generates a two-level texture of two crossing wavy bands, where each pixel is 4096 inside either
 * band and 0 elsewhere. One band lies along y = -x and the other along y = x, each with a
 * half-width read from the sine table along its length and scaled by waveLength, radiusY and
 * radiusX. Each band is moved by its own pair of offsets and wrapped into -2048..2048, so the
 * pattern repeats across tile edges. decodeSetting sets the seven values as opcodes 0 to 6, over
 * constructor defaults.
 */
import java.awt.Image;

final class WaveOperation extends TextureOperation {
    static int checkCount;
    private int radiusX;
    static int applyCount;
    static int readCount;
    private int shiftY = 0;
    static int[] intBuffer;
    static int rangeCount;
    private int radiusY;
    static Cache cache;
    private int phase;

    static {
        intBuffer = new int[500];
        cache = new Cache(64, -2);
    }

    static int tickCount;
    private int waveLength;
    private int offsetX;
    private int offsetY;

    static int[] scratchArray;
    static int drawCount;
    static Image image;

    /**
     * Returns true when |y - x| < amplitude, a band along y = x whose half-width follows the sine
     * table at 12288 * (x + y) >> 12 = 3 * (x + y) with the default waveLength. Every shift here
     * is by 12 once taken modulo 32. With constructor defaults the amplitude is about a sixth of
     * the table entry: dividing by 12288 after << 12 gives a third, << 12 / 8192 halves it, and *
     * 4096 >> 12 keeps it.
     */
    private final boolean checkRangeX(int x, byte check, int y) {
        rangeCount++;
        int pos = waveLength * (x + y) >> -548_705_204;
        int amplitude = TimerState.sineTable[255 * pos >> -342_017_108
                & 0xff];
        // waveLength and radiusY must be non-zero, or these divisions throw ArithmeticException.
        amplitude = (amplitude << 232_466_860)
                / waveLength;
        amplitude = (amplitude << 507_572_780) / radiusY;
        amplitude = radiusX * amplitude >> 1_121_188_652;
        int remainder = 90 % ((check - 21) / 60);
        if (amplitude > y + -x && -amplitude < -x + y) {
            return true;
        }
        return false;
    }

    @Override
    final int[] getMonochromeOutput(boolean enabled, int row) {
        if (!enabled) {
            return null;
        }
        applyCount++;
        int[] output = monoRowCache.getRow(0, row);
        if (!monoRowCache.dirty) {
            return output;
        }
        // Row and column positions are centred by subtracting 2048.
        int y = -2048 + RowTables.rowValues[row];
        for (int col = 0; ~col > ~AsyncRequestWorker.pendingState; col++) {
            int x = AngleMath.columnPositions[col] - 2048;
            int waveX = x - -phase;
            // Each shifted coordinate is wrapped once: below -2048 adds 4096, above 2048 subtracts
            // 4096. For example, x = 1000 with phase 2048 gives 3048, which becomes -1048.
            waveX = waveX >= -2048 ? waveX : 4096 + waveX;
            waveX = ~waveX >= -2049 ? waveX : waveX - 4096;
            int waveY = offsetY + y;
            waveY = waveY >= -2048 ? waveY : waveY - -4096;
            waveY = waveY <= 2048 ? waveY : waveY - 4096;
            int shiftedX = shiftY + x;
            shiftedX = shiftedX < -2048 ? shiftedX + 4096 : shiftedX;
            shiftedX = ~shiftedX < -2049 ? -4096 + shiftedX : shiftedX;
            int shiftedY = y - -offsetX;
            shiftedY = ~shiftedY > 2047 ? 4096 + shiftedY : shiftedY;
            shiftedY = shiftedY <= 2048 ? shiftedY : -4096 + shiftedY;
            // The first band uses phase and offsetY, the second shiftY and offsetX; checkRangeY
            // takes (y, x), so waveY is its y.
            output[col] = (!checkRangeY((byte) 87, waveY, waveX)
                    && !checkRangeX(shiftedX, (byte) 83, shiftedY)) ? 0
                    : 4096;
        }
        return output;
    }

    @Override
    final void decodeSetting(int parameter, Streams stream, boolean skip) {
        readCount++;
        // A true skip ignores the setting; opcodes 0 to 6 set phase, offsetY, shiftY, offsetX,
        // waveLength, radiusX and radiusY in that order.
        if (!skip) {
            int opcode = parameter;
            if (~opcode == -1) {
                phase = stream.readUShort((byte) 108);
            } else if (opcode == 1) {
                offsetY = stream.readUShort((byte) 26);
            } else if (~opcode == -3) {
                shiftY = stream.readUShort((byte) 64);
            } else if (opcode == 3) {
                offsetX = stream.readUShort((byte) 81);
            } else if (opcode == 4) {
                waveLength = stream.readUShort((byte) 86);
            } else if (~opcode == -6) {
                radiusX = stream.readUShort((byte) 87);
            } else if (opcode == 6) {
                radiusY = stream.readUShort((byte) 90);
            }
        }
    }

    /**
     * scratchArray is always cleared; image, cache and intBuffer only when keep is false.
     */
    public static void releaseBuffers(boolean keep) {
        scratchArray = null;
        if (!keep) {
            image = null;
            cache = null;
            intBuffer = null;
        }
    }

    /**
     * Draws only when check is 13962, passing corners (x0, y0), (x1, y1), (x2, y2), then z and
     * colour.
     */
    static final void drawWave(int colour, int z, int x2, int x1,
                               int x0, int y1, int check, int y0,
                               int y2) {
        if (check == 13_962) {
            drawCount++;
            ModelRenderer.drawTileOutline(x0, y0, x1, y1, x2, y2,
                    z, colour, 0, (byte) 94);
        }
    }

    public WaveOperation() {
        super(0, true);
        radiusX = 4096;
        radiusY = 8192;
        offsetX = 2048;
        offsetY = 0;
        phase = 2048;
        waveLength = 12_288;
    }

    /**
     * The sine tables are initialised on every reset; check -8 only adds to tickCount.
     */
    @Override
    final void reset(int check) {
        MinimapPainter.initSineTables((byte) -99);
        if (check == -8) {
            tickCount++;
        }
    }

    /**
     * Returns true when |x + y| < amplitude, a band along y = -x whose half-width varies with y -
     * x; the scaling matches checkRangeX, with every shift by 12.
     */
    private final boolean checkRangeY(byte check, int y, int x) {
        checkCount++;
        int pos = (y - x) * waveLength >> 305_324_172;
        int amplitude = TimerState.sineTable[255 * pos >> 433_811_788
                & 0xff];
        amplitude = (amplitude << -491_554_036)
                / waveLength;
        amplitude = (amplitude << -1_935_257_588) / radiusY;
        amplitude = amplitude * radiusX >> 614_649_356;
        if (check != 87) {
            shiftY = -8;
        }
        // ~(x + y) < ~-amplitude is x + y > -amplitude.
        if (x + y < amplitude && ~(x - -y) < ~-amplitude) {
            return true;
        }
        return false;
    }
}
