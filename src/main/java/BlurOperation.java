/**
 * Box-blurs the rows produced by its child texture operation, with separate horizontal and
 * vertical radii read by decodeSetting. An output row is built only when its row cache marks it
 * dirty: source rows within yRadius of the requested row are fetched with vertical wrap, each is
 * blurred horizontally with a running sum whose indices wrap through a mask, and those blurred
 * rows are then averaged column by column. Averages use 16.16 fixed-point reciprocals, so results
 * are truncated.
 */
final class BlurOperation extends TextureOperation {

    private int xRadius = 1;

    static String[] cachedNames;
    private int yRadius = 1;
    static int sceneCount;
    static int channelBlurCount;
    static int singleBlurCount;
    static int parameterReadCount;

    // Box blur: every source row is blurred horizontally, then the blurred rows are averaged vertically.
    @Override
    final int[][] getColourOutput(int boost, byte guard) {
        ++channelBlurCount;
        // The returned arrays come from the row cache; when it reports the row clean they are
        // returned as they are, with no work done.
        int[][] channels = colourRowCache.getRow(boost, (byte) -74);
        if (guard >= -47) {
            cachedNames = null;
        }
        if (this.colourRowCache.dirty) {
            // Example with yRadius 1: rows boost - 1 to boost + 1 are used, rowCount is 3 and num
            // is 21845.
            int rowCount = 1 + this.yRadius + this.yRadius;
            // 16.16 fixed-point reciprocals of the window sizes
            int num = 65536 / rowCount;
            int count = 1 + this.xRadius + this.xRadius;
            int cols = 65536 / count;
            int[][][] rowSums = new int[rowCount][][];
            // Runs y from boost - yRadius to boost + yRadius inclusive; the mask wraps rows past
            // either edge of the texture.
            for (int y = boost - this.yRadius; ~y >= ~(boost + this.yRadius); ++y) {
                int[][] rows = this.getChildRows(0, y & TextureGrid.heightMask, 29179);
                int[][] nr = new int[3][AsyncRequestWorker.pendingState];
                int s = 0;
                int n = 0;
                int i = 0;
                int[] r = rows[0];
                int[] g = rows[1];
                int[] b = rows[2];
                // Seeds the sums with the window centred on column 0, where negative columns wrap
                // to the far end of the row.
                for (int x = -this.xRadius; this.xRadius >= x; ++x) {
                    int pos = x & LocDefinition.lockCount;
                    i += b[pos];
                    s += r[pos];
                    n += g[pos];
                }
                int[] nr0 = nr[0];
                int[] nr1 = nr[1];
                int[] nr2 = nr[2];
                // Sliding window: drop the leftmost sample, add the next one on the right
                for (int x = 0; x < AsyncRequestWorker.pendingState; ++x) {
                    // Java uses only the low five bits of a shift count, so these are shifts by
                    // 16; with xRadius 1 a sum of 300 gives 300 * 21845 >> 16 = 99.
                    nr0[x] = cols * s >> 1442579120;
                    nr1[x] = n * cols >> -981440592;
                    nr2[x] = cols * i >> -383599280;
                    int pos;
                    pos = -this.xRadius + x & LocDefinition.lockCount;
                    n -= g[pos];
                    i -= b[pos];
                    s -= r[pos];
                    // Both indices are masked, so the window slides across the row end and back to
                    // its start.
                    pos = x + 1 + this.xRadius & LocDefinition.lockCount;
                    i += b[pos];
                    s += r[pos];
                    n += g[pos];
                }
                // Indexes 0 to rowCount - 1 in the order of the source rows.
                rowSums[y - (-this.yRadius + boost)] = nr;
            }
            int[] dstR = channels[0];
            int[] g = channels[1];
            int[] b = channels[2];
            for (int x = 0; ~x > ~AsyncRequestWorker.pendingState; ++x) {
                int s = 0;
                int n = 0;
                int i = 0;
                // Sums the same column of every horizontally blurred row in the window.
                for (int k = 0; k < rowCount; ++k) {
                    int[][] rows = rowSums[k];
                    int[] r = rows[0];
                    int[] gsrc = rows[1];
                    int[] bsrc = rows[2];
                    i += bsrc[x];
                    s += r[x];
                    n += gsrc[x];
                }
                dstR[x] = s * num >> -734142352;
                g[x] = n * num >> -633569520;
                b[x] = num * i >> -690497872;
            }
            return channels;
        }
        return channels;
    }

    public static void clearCachedNames(int flag) {
        cachedNames = null;
        if (flag != 0) {
            clearCachedNames(-80);
        }
    }

    public BlurOperation() {
        super(1, false);
    }

    @Override
    final void decodeSetting(int param, Streams str, boolean flag) {
        // param 0 sets xRadius, 1 sets yRadius, and 2 sets monochrome (a byte value of 1 means
        // true). Other values read nothing.
        if (~param != -1) {
            if (param != 1) {
                if (param == 2) {
                    this.monochrome = str.readUByte((byte) 64) == 1;
                }
            } else {
                this.yRadius = str.readUByte((byte) 64);
            }
        } else {
            this.xRadius = str.readUByte((byte) 64);
        }
        if (flag) {
            this.decodeSetting(-106, null, true);
        }
        ++parameterReadCount;
    }

    /**
     * Single-channel form of getColourOutput, with the same window sizes, wrapping and 16-bit
     * scaling.
     */
    @Override
    final int[] getMonochromeOutput(boolean flag, int y) {
        ++singleBlurCount;
        if (!flag) {
            cachedNames = null;
        }
        // Uses monoRowCache and getChildRow in place of the three-channel cache and rows.
        int[] buf = this.monoRowCache.getRow(0, y);
        if (this.monoRowCache.dirty) {
            int rowCount = 1 + this.yRadius + this.yRadius;
            int num = 65536 / rowCount;
            int count = 1 + this.xRadius + this.xRadius;
            int cols = 65536 / count;
            int[][] rowSums = new int[rowCount][];
            for (int y2 = y - this.yRadius; ~y2 >= ~(y + this.yRadius); ++y2) {
                int[] rows = this.getChildRow(y2 & TextureGrid.heightMask, -1150480797, 0);
                int[] nr = new int[AsyncRequestWorker.pendingState];
                int s = 0;
                // Same seed as the colour path: columns -xRadius to xRadius, wrapped.
                for (int x = -this.xRadius; ~x >= ~this.xRadius; ++x) {
                    s += rows[x & LocDefinition.lockCount];
                }
                for (int x = 0; x < AsyncRequestWorker.pendingState; ++x) {
                    nr[x] = s * cols >> 1713957872;
                    int p = -this.xRadius + x & LocDefinition.lockCount;
                    s -= rows[p];
                    p = x + 1 + this.xRadius & LocDefinition.lockCount;
                    s += rows[p];
                }
                rowSums[y2 - (y + -this.yRadius)] = nr;
            }
            // Averages each column over the rowCount blurred rows, truncating like the colour
            // path.
            for (int x = 0; ~AsyncRequestWorker.pendingState < ~x; ++x) {
                int s = 0;
                for (int k = 0; k < rowCount; ++k) {
                    s += rowSums[k][x];
                }
                buf[x] = num * s >> 1815665904;
            }
            return buf;
        }
        return buf;
    }
}
