/*
 * Turns one square block of a ground mesh into a static index buffer of all its tile indices. It
 * also builds a 128 × 128 alpha texture from the occupied cells of a byte grid around the block.
 * Triangles are then drawn from that buffer with the texture bound. The constructor counts the
 * indices and packs them as shorts in the renderer's byte order. drawPass lazily rebuilds the
 * texture when needsRebuild is set, and skips re-uploading when a row hash of the occupied cells
 * is unchanged. upload writes into a dynamic index buffer and draws from that instead. Static
 * helpers format a date and look up a floor tile.
 */
import java.util.Calendar;

final class ShadowMap {
    static int drawCalls;
    private int shadowCount;
    private int baseX;
    static int dateCalls;
    private int lastHash = -1;
    private DynamicIndexBuffer dataBuffer;
    static int updateCalls;
    private int baseY;
    private ScaledGlTexture texture;
    private GlRenderContext renderer;
    static boolean enabled = false;
    static int lastIndex = -1;
    static int uploadCalls;
    private ByteGrid source;
    boolean needsRebuild = true;
    static int refreshCalls;
    private IndexBuffer target;
    static int[] cachedDates;
    /** The height of each inline text sprite (TableCount.entries), 12 for the spares. */
    static int[] heights;
    /** The per-line x offsets menu labels are drawn with (GlIndexBuffer.drawLabel); null for none. */
    static int[] shadowOffsets;

    /**
     * Draws all shadowCount indices from the static buffer. A block with no indices draws nothing.
     */
    final void refresh(int token) {
        drawPass(shadowCount, target, -89);
        if (token == 19597) {
            refreshCalls++;
        }
    }

    final void upload(int level, byte[] data, int index, boolean clearCache) {
        // The write offset is index multiplied by renderer.elementSize(level). The same index is
        // then the element count drawn from dataBuffer.
        dataBuffer.update(index * renderer.elementSize(level, (byte) 32), data, (byte) 54, level);
        uploadCalls++;
        drawPass(index, dataBuffer, -20);
        if (clearCache) {
            cachedDates = null;
        }
    }

    /**
     * Each field is zero-padded to two digits through /10 and %10, giving DD/MM/YY HH:MM. For
     * example, day 7 and minute 5 become "07" and "05", and the year keeps only its last two
     * digits.
     */
    static final String formatDateTime(long time, boolean local, int token, int extra) {
        try {
            dateCalls++;
            Calendar calendar;
            if (local) {
                AltCalendarUpdater.updateCalendar(1, time);
                calendar = BooleanBlend.localCalendar;
            } else {
                CalendarUpdater.updateCalendar(false, time);
                calendar = BooleanBlend.gmtCalendar;
            }
            // Calendar field 5 is DAY_OF_MONTH. Field 2 is MONTH, counted from 0 and hence the +
            // 1. Fields 1, 11 and 12 are YEAR, HOUR_OF_DAY and MINUTE.
            int day = calendar.get(5);
            if (token != -20982) {
                clearCachedDates(-11);
            }
            int month = 1 + calendar.get(2);
            int year = calendar.get(1);
            int hour = calendar.get(11);
            int minute = calendar.get(12);
            return new StringBuilder(String.valueOf(Integer.toString(day / 10))).append(day % 10).append("/")
                    .append(month / 10).append(month % 10).append("/").append(year % 100 / 10).append(year % 10)
                    .append(" ").append(hour / 10).append(hour % 10).append(":").append(minute / 10).append(minute % 10)
                    .toString();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("pe.A(").append(time).append(',').append(local).append(',').append(token).append(',')
                    .append(extra).append(')').toString());
        }
    }

    /**
     * Any argument other than -128 recurses once with -128. Either way cachedDates ends null.
     */
    public static void clearCachedDates(int i) {
        cachedDates = null;
        if (i != -128) {
            clearCachedDates(-128);
        }
    }

    private final void rebuildShadowTexture(int i) {
        updateCalls++;
        if (needsRebuild) {
            needsRebuild = false;
            byte[] cells = source.cells;
            byte[] pixels = renderer.scratchBytes;
            int count = 0;
            int stride = source.width;
            int index = baseX * source.width + baseY;
            // Hash of the occupied cells, used to skip rebuilding an unchanged area
            for (int y = -128; y < 0; y++) {
                // A shift distance on an int uses only its low five bits, and -1143800856 leaves
                // 8, so this line computes count × 255. The hash is therefore row hash × 255 plus
                // that row's occupied cells.
                count = (count << -1143800856) + -count;
                // ~x > -1 is x < 0, so each row covers 128 cells.
                for (int x = -128; ~x > -1; x++) {
                    if (cells[index++] != 0) {
                        count++;
                    }
                }
                index += stride - 128;
            }
            // The pixels are not recomputed when a texture exists and the occupancy hash matches
            // the last build.
            if (texture != null && lastHash == count) {
                needsRebuild = false;
                return;
            }
            lastHash = count;
            int out = 0;
            index = baseY - -(baseX * stride);
            for (int y = -128; ~y > -1; y++) {
                for (int x = -128; ~x > -1; x++) {
                    // Occupied cells get 68. An empty cell gets 17 per occupied 4-neighbour, so
                    // two neighbours give 34 and four give 68. The reads at ±1 and ±stride need
                    // the grid to extend at least one cell beyond the 128 × 128 window on every
                    // side.
                    if (cells[index] == 0) {
                        int neighbours = 0;
                        if (cells[-1 + index] != 0) {
                            neighbours++;
                        }
                        if (cells[index + 1] != 0) {
                            neighbours++;
                        }
                        if (~cells[index + -stride] != -1) {
                            neighbours++;
                        }
                        if (cells[stride + index] != 0) {
                            neighbours++;
                        }
                        pixels[out++] = (byte) (17 * neighbours);
                    } else {
                        pixels[out++] = 68;
                    }
                    index++;
                }
                index += source.width - 128;
            }
            // drawPass passes -53, so this does not recurse from there. A recursive call would
            // find needsRebuild already false and only count.
            if (i >= -40) {
                rebuildShadowTexture(-10);
            }
            if (texture != null) {
                texture.updatePixels(renderer.scratchBytes, 6406, 0, 0, 0, 0, true, false, 128, 128);
                return;
            }
            // 3553 is GL_TEXTURE_2D and 6406 is GL_ALPHA, so each cell becomes one alpha byte of
            // the texture.
            texture = new ScaledGlTexture(renderer, 3553, 6406, 128, 128, false,
                    renderer.scratchBytes, 6406, false);
            texture.setParameters((byte) -126, false, false);
            texture.setEnabled(-15578, true);
            return;
        }
    }

    private final void drawPass(int i, IndexBuffer buffer, int token) {
        drawCalls++;
        if (i != 0) {
            // Throws ArithmeticException when (token - 49) / 32 is 0, that is for token from 18 to
            // 80. refresh and upload pass -89 and -20.
            int guard = -22 % ((token - 49) / 32);
            rebuildShadowTexture(-53);
            renderer.bindTexture((byte) 117, texture);
            renderer.drawElements(false, 0, 4, i, buffer);
        }
    }

    static long combineFlags(long flags, long mask) {
        return flags | mask;
    }

    static final FloorRenderable getTileAt(int level, int x, int y) {
        SceneTile tile = SocketStreamBuffer.sceneTiles[level][x][y];
        if (tile == null) {
            return null;
        }
        return tile.floor;
    }

    ShadowMap(GlRenderContext renderer, ByteGrid source, GroundMesh grid, int tileX, int tileY, int shift, int baseY,
            int baseX) {
        try {
            this.baseX = baseX;
            this.baseY = baseY;
            this.source = source;
            this.renderer = renderer;
            // The block spans size × size mesh cells starting at (tileX << shift, tileY << shift).
            // For example, shift 3 and tileX 2 give an 8-wide block starting at column 16.
            int size = 1 << shift;
            int count = 0;
            int startX = tileX << shift;
            int startY = tileY << shift;
            for (int row = 0; ~row > ~size; row++) {
                int index = startX + (row + startY) * grid.width;
                for (int col = 0; size > col; col++) {
                    short[] cell = grid.tileIndices[index++];
                    if (cell != null) {
                        count += cell.length;
                    }
                }
            }
            shadowCount = count;
            // ~count >= -1 means count <= 0. No buffers are made then, and drawing stays a no-op
            // because shadowCount is 0.
            if (~count >= -1) {
                texture = null;
                return;
            }
            // Two bytes per 16-bit index, matching type 5123 (GL_UNSIGNED_SHORT) below.
            Streams stream = new Streams(2 * count);
            // The shorts are packed in the renderer's byte order. Both branches walk the cells in
            // the same row-major order.
            if (!renderer.bigEndian) {
                for (int row = 0; ~row > ~size; row++) {
                    int index = (startY - -row) * grid.width - -startX;
                    for (int col = 0; ~size < ~col; col++) {
                        short[] cell = grid.tileIndices[index++];
                        if (cell != null) {
                            for (int k = 0; k < cell.length; k++) {
                                stream.writeShortLE(126, cell[k] & 0xffff);
                            }
                        }
                    }
                }
            } else {
                for (int row = 0; ~row > ~size; row++) {
                    int index = startX + grid.width * (startY - -row);
                    for (int col = 0; col < size; col++) {
                        short[] cell = grid.tileIndices[index++];
                        if (cell != null) {
                            for (int k = 0; ~k > ~cell.length; k++) {
                                stream.writeShort(cell[k] & 0xffff, -32466);
                            }
                        }
                    }
                }
            }
            target = renderer.createIndexBuffer(stream.data, 5123, false, 0, stream.position);
            // Starts without data and is filled by upload.
            dataBuffer = new DynamicIndexBuffer(renderer, 5123, null, 1);
            return;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("pe.<init>(").append(renderer != null ? "{...}" : "null").append(',')
                    .append(source != null ? "{...}" : "null").append(',')
                    .append(grid != null ? "{...}" : "null").append(',').append(tileX).append(',').append(tileY)
                    .append(',').append(shift).append(',').append(baseY).append(',').append(baseX).append(')')
                    .toString());
        }
    }
}
