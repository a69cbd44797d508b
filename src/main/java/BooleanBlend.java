/*
 * Stores and retrieves numbered files in a sector-chained cache made of an index file and a data
 * file, and also holds shared calendars, a screen-region repaint helper and a ground-item pile
 * insert. Each file has a 6-byte index entry at fileId * 6 giving its length and first sector. Its
 * bytes then sit in a chain of 520-byte sectors, each an 8-byte header (file id, chunk number,
 * next sector, cache id) plus up to 512 data bytes. read follows that chain and checks every
 * header. write goes through writeInternal, which overwrites an existing chain in place and falls
 * back to appending a new chain at the end of the data file.
 */
import java.awt.Rectangle;
import java.io.EOFException;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;

final class BooleanBlend
{
    /**
     * Set to 36 by releaseCalendars for any argument other than 5.
     */
    static int calendarCode = 0;
    /**
     * Holds the 520-byte sectors; read, write and writeInternal all synchronize on this object
     * while they use indexFile and the static SharedBuffer.buffer scratch array.
     */
    private CacheFile       dataFile   = null;
    /**
     * Written as the last byte of each sector header and compared with that byte on read, so only
     * its low 8 bits are stored; a value outside 0 to 255 never matches what read or writeInternal
     * finds there.
     */
    private int               cacheId;
    static int                fillCount;
    static Calendar gmtCalendar;
    static int                writeCount;
    static int                toStringCount;
    static int                putCount;
    private CacheFile       indexFile;
    /**
     * Largest file length accepted: write throws for longer data and read returns null for an
     * entry claiming more. The constructor replaces the 65000 default.
     */
    private int               maxSize    = 65000;
    static int                unusedCounter = 0;
    static Calendar localCalendar;
    static int                readCount;
    static int                innerWriteCount;
    
    static {
        BooleanBlend.localCalendar = Calendar.getInstance();
        BooleanBlend.gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    }
    
    /**
     * Sets both shared calendars to null; read calls it with -110 whenever its check byte is not
     * 28.
     */
    public static void releaseCalendars(final int check) {
        BooleanBlend.localCalendar = null;
        BooleanBlend.gmtCalendar = null;
        if (check != 5) {
            BooleanBlend.calendarCode = 36;
        }
    }
    
    /**
     * Returns the stored bytes of fileId, or null when the index is too short, the entry's length
     * or first sector is out of range, a sector header names another file, chunk or cache, a
     * next-sector link points past the data file, the chain ends early, or an IOException occurs.
     */
    final byte[] read(final byte check, final int fileId) {
        ++BooleanBlend.readCount;
        synchronized (this.dataFile) {
            try {
                // ~a > ~b means a < b, so the index must hold at least fileId * 6 + 6 bytes to
                // contain the whole entry; e.g. fileId 10 needs 66 bytes.
                if (~this.indexFile.length((byte)29) > ~(long)(fileId * 6 - -6)) {
                    return null;
                }
                // Entries are 6 bytes apiece, so fileId 10 starts at byte 60.
                this.indexFile.seek(-5442, 6 * fileId);
                this.indexFile.read(6, 0, SharedBuffer.buffer, false);
                if (check != 28) {
                    releaseCalendars(-110);
                }
                // index entry: 3-byte length followed by 3-byte first sector
                final int length = ((SharedBuffer.buffer[0] & 0xFF) << -204203408) + (((SharedBuffer.buffer[1] & 0xFF) << -221538584) - -(SharedBuffer.buffer[2] & 0xFF));
                // Java uses only the low five bits of an int shift count, so these shifts put byte
                // 3 in bits 16 to 23 and byte 4 in bits 8 to 15 of the sector number.
                int sector = (0xFF00 & SharedBuffer.buffer[4] << 235949480) + ((0xFF0000 & SharedBuffer.buffer[3] << -1847352368) + (SharedBuffer.buffer[5] & 0xFF));
                if (length < 0 || this.maxSize < length) {
                    return null;
                }
                // Sector 0 is reserved as the end-of-chain marker, and a first sector greater than
                // dataFile.length() / 520 is rejected.
                if (sector <= 0 || ~(this.dataFile.length((byte)29) / 520L) > ~sector) {
                    return null;
                }
                // A zero length skips the loop and yields an empty array, though the entry still
                // needs a valid first sector.
                final byte[] data = new byte[length];
                int offset = 0;
                int chunk = 0;
                while (~offset > ~length) {
                    // ~sector == -1 means sector is 0: the chain ended while bytes were still
                    // owed.
                    if (~sector == -1) {
                        return null;
                    }
                    // Sector n starts at byte n * 520, an 8-byte header followed by 512 data
                    // bytes.
                    this.dataFile.seek(-5442, 520 * sector);
                    int chunkSize = length + -offset;
                    // Caps each chunk at 512 bytes; e.g. a 1000-byte file reads 512 from its first
                    // sector and 488 from its second.
                    if (~chunkSize < -513) {
                        chunkSize = 512;
                    }
                    this.dataFile.read(8 + chunkSize, 0, SharedBuffer.buffer, false);
                    // Header layout, mirrored by writeInternal: bytes 0 to 1 file id, 2 to 3 chunk
                    // number, 4 to 6 next sector, 7 cache id.
                    final int blockFileId = (SharedBuffer.buffer[0] << -1475182200 & 0xFF00) - -(0xFF & SharedBuffer.buffer[1]);
                    final int blockChunk = ((0xFF & SharedBuffer.buffer[2]) << -520053560) + (SharedBuffer.buffer[3] & 0xFF);
                    final int nextSector = (0xFF & SharedBuffer.buffer[6]) + ((0xFF0000 & SharedBuffer.buffer[4] << -1770369648) - -((SharedBuffer.buffer[5] & 0xFF) << 349265160));
                    final int blockCacheId = 0xFF & SharedBuffer.buffer[7];
                    // Rejects a sector whose header belongs to another file, another chunk
                    // position or another cache.
                    if (~fileId != ~blockFileId || ~chunk != ~blockChunk || blockCacheId != this.cacheId) {
                        return null;
                    }
                    // A next sector of 0 passes here; it ends the chain, and the loop's own check
                    // returns null on the next pass if bytes remain.
                    if (nextSector < 0 || ~(this.dataFile.length((byte)29) / 520L) > ~nextSector) {
                        return null;
                    }
                    for (int i = 0; ~chunkSize < ~i; ++i) {
                        data[offset++] = SharedBuffer.buffer[i - -8];
                    }
                    sector = nextSector;
                    ++chunk;
                }
                return data;
            }
            catch (IOException ex) {
                return null;
            }
        }
    }
    
    /**
     * Marks dirty each of the first NamedResource.unusedFlag rectangles that overlaps the region x
     * to x + width by y to y + height, then passes the same bounds to MapArea.fillRegionColor.
     */
    static final void fillRegion(final int x, final int height, final byte check, final int width, final int y) {
        for (int i = 0; ~NamedResource.unusedFlag < ~i; ++i) {
            final Rectangle rectangle = RectangleStore.rectangles[i];
            // The comparisons are strict, so shapes that only share an edge don't count: a
            // rectangle at x 0 with width 10 and a region at x 10 give 10 > 10, which is false.
            if (rectangle.width + rectangle.x > x && x + width > rectangle.x && rectangle.height + rectangle.y > y && rectangle.y < height + y) {
                DirtyFlags.dirty[i] = true;
            }
        }
        if (check != -81) {
            fillRegion(49, -115, (byte)21, -43, -47);
        }
        ++BooleanBlend.fillCount;
        MapArea.fillRegionColor(y, width + x, 8963, x, height + y);
    }
    
    @Override
    public final String toString() {
        ++BooleanBlend.toStringCount;
        return new StringBuilder().append("Cache:").append(this.cacheId).toString();
    }
    
    /**
     * Inserts itemEntry into the pile at tile (plane, x, y) in GroundItems.table, creating the
     * pile when the tile has none; calls whose check is not -39 do nothing.
     */
    static final void addItem(final int x, final byte check, final int y, final int plane, final GroundItem itemEntry) {
        ++BooleanBlend.putCount;
        if (check != -39) {
            return;
        }
        // Built in int arithmetic and then widened. The shift counts reduce to 28 and 14, putting
        // plane in bits 28 and up, x in bits 14 to 27 and y below, so x and y must each fit in 14
        // bits to stay apart.
        final long key = plane << 704730460 | x << 847027470 | y;
        final GroundItemPile itemBucket = (GroundItemPile)GroundItems.table.get(check + 124, key);
        if (itemBucket != null) {
            ItemDefinition itemDefinition = DefinitionStore.itemDefinitionLoader.getItemDefinition(itemEntry.width, check + 25967);
            // Worth is the definition's value, multiplied by height + 1 when stackable is 1; e.g.
            // value 50 and height 3 give 200.
            int worth = itemDefinition.value;
            if (~itemDefinition.stackable == -2) {
                worth *= itemEntry.height + 1;
            }
            // Walks the pile from its getPrevious end. The first item worth strictly less is
            // passed with the new one to PerlinNoise.replaceNode and the method returns, so an
            // equal worth doesn't displace an item.
            for (GroundItem other = (GroundItem)itemBucket.items.getPrevious((byte)(-86)); other != null; other = (GroundItem)itemBucket.items.stepPrevious(-77)) {
                itemDefinition = DefinitionStore.itemDefinitionLoader.getItemDefinition(other.width, 25928);
                int otherWorth = itemDefinition.value;
                if (~itemDefinition.stackable == -2) {
                    otherWorth *= other.height + 1;
                }
                if (~worth < ~otherWorth) {
                    PerlinNoise.replaceNode(115, itemEntry, other);
                    return;
                }
            }
            // No cheaper item was found, so the entry goes to addFirst.
            itemBucket.items.addFirst(itemEntry, -107);
        }
        else {
            final GroundItemPile group = new GroundItemPile();
            GroundItems.table.put(4070, key, group);
            group.items.addFirst(itemEntry, 127);
        }
    }
    
    /**
     * Throws IllegalArgumentException for a negative length or one above maxSize. If writing in
     * place fails, for instance when a header doesn't match, it retries with exists false, which
     * builds a new chain at the end of the data file and points the index entry at it.
     */
    final boolean write(final byte[] data, final int fileId, final int length, final boolean exists) {
        ++BooleanBlend.writeCount;
        synchronized (this.dataFile) {
            if (length < 0 || ~length < ~this.maxSize) {
                throw new IllegalArgumentException();
            }
            boolean success = this.writeInternal(length, data, (byte)31, fileId, exists);
            if (!success) {
                success = this.writeInternal(length, data, (byte)31, fileId, false);
            }
            return success;
        }
    }
    
    /**
     * Writes the index entry first, then the data chunk by chunk. With exists it starts at the
     * entry's current first sector and follows the old chain's links, reusing those sectors; once
     * the old chain ends it switches to appending.
     */
    private final boolean writeInternal(final int length, final byte[] data, final byte check, final int fileId, boolean exists) {
        ++BooleanBlend.innerWriteCount;
        synchronized (this.dataFile) {
            try {
                int sector;
                if (!exists) {
                    // Rounds the file length up to whole sectors to get the next free one: 1040
                    // bytes give 2 and 1041 give 3. A result of 0 is raised to 1 because sector 0
                    // marks a chain's end.
                    sector = (int)((519L + this.dataFile.length((byte)29)) / 520L);
                    if (sector == 0) {
                        sector = 1;
                    }
                }
                else {
                    if (~this.indexFile.length((byte)29) > ~(6 + fileId * 6)) {
                        return false;
                    }
                    this.indexFile.seek(-5442, 6 * fileId);
                    this.indexFile.read(6, 0, SharedBuffer.buffer, false);
                    sector = (0xFF & SharedBuffer.buffer[5]) + (SharedBuffer.buffer[3] << -57951248 & 0xFF0000) + (0xFF00 & SharedBuffer.buffer[4] << 78197864);
                    if (sector <= 0 || ~(this.dataFile.length((byte)29) / 520L) > ~sector) {
                        return false;
                    }
                }
                // Refills SharedBuffer.buffer as the 6-byte index entry, high byte first: length
                // in bytes 0 to 2 and first sector in bytes 3 to 5.
                SharedBuffer.buffer[3] = (byte)(sector >> -91118992);
                SharedBuffer.buffer[1] = (byte)(length >> -1286072536);
                SharedBuffer.buffer[0] = (byte)(length >> -1705499120);
                SharedBuffer.buffer[4] = (byte)(sector >> 1249847912);
                if (check != 31) {
                    return false;
                }
                SharedBuffer.buffer[2] = (byte)length;
                SharedBuffer.buffer[5] = (byte)sector;
                this.indexFile.seek(-5442, 6 * fileId);
                this.indexFile.write(SharedBuffer.buffer, (byte)106, 6, 0);
                int offset = 0;
                int chunk = 0;
                while (offset < length) {
                    int nextSector = 0;
                    if (exists) {
                        this.dataFile.seek(check - 5473, sector * 520);
                        try {
                            this.dataFile.read(8, 0, SharedBuffer.buffer, false);
                        }
                        catch (EOFException ex) {
                            return true;
                        }
                        // Reads the old header to learn where the existing chain continues. A
                        // header for another file, chunk or cache makes this attempt fail, so
                        // write can retry by appending.
                        final int blockFileId = (SharedBuffer.buffer[1] & 0xFF) + (SharedBuffer.buffer[0] << 1887482280 & 0xFF00);
                        nextSector = (SharedBuffer.buffer[6] & 0xFF) + ((0xFF & SharedBuffer.buffer[4]) << 881319248) - -((0xFF & SharedBuffer.buffer[5]) << -486973240);
                        final int blockChunk = (SharedBuffer.buffer[3] & 0xFF) + (SharedBuffer.buffer[2] << -916840920 & 0xFF00);
                        final int blockCacheId = SharedBuffer.buffer[7] & 0xFF;
                        if (~fileId != ~blockFileId || ~blockChunk != ~chunk || ~blockCacheId != ~this.cacheId) {
                            return false;
                        }
                        if (~nextSector > -1 || ~(this.dataFile.length((byte)29) / 520L) > ~nextSector) {
                            return false;
                        }
                    }
                    if (~nextSector == -1) {
                        // No sector to reuse: take the first sector past the end of the file, and
                        // stop reading old headers for the rest of the chain.
                        nextSector = (int)((this.dataFile.length((byte)29) - -519L) / 520L);
                        exists = false;
                        if (nextSector == 0) {
                            ++nextSector;
                        }
                        // The current sector may be the end-of-file sector not yet written, in
                        // which case the formula returns it again. E.g. with a 1560-byte file and
                        // sector 3 pending, the result 3 is raised to 4.
                        if (~nextSector == ~sector) {
                            ++nextSector;
                        }
                    }
                    SharedBuffer.buffer[1] = (byte)fileId;
                    SharedBuffer.buffer[2] = (byte)(chunk >> -321004408);
                    SharedBuffer.buffer[3] = (byte)chunk;
                    SharedBuffer.buffer[0] = (byte)(fileId >> 1729291240);
                    // The last chunk (512 bytes or fewer left) writes 0 as its next sector, ending
                    // the chain.
                    if (-offset + length <= 512) {
                        nextSector = 0;
                    }
                    SharedBuffer.buffer[6] = (byte)nextSector;
                    SharedBuffer.buffer[5] = (byte)(nextSector >> 676517384);
                    SharedBuffer.buffer[7] = (byte)this.cacheId;
                    SharedBuffer.buffer[4] = (byte)(nextSector >> -1926807472);
                    this.dataFile.seek(check - 5473, sector * 520);
                    this.dataFile.write(SharedBuffer.buffer, (byte)115, 8, 0);
                    int chunkSize = -offset + length;
                    if (chunkSize > 512) {
                        chunkSize = 512;
                    }
                    // The data goes right after the 8-byte header just written at sector * 520.
                    this.dataFile.write(data, (byte)(-100), chunkSize, offset);
                    ++chunk;
                    offset += chunkSize;
                    sector = nextSector;
                }
                return true;
            }
            catch (IOException ex) {
                return false;
            }
        }
    }
    
    BooleanBlend(final int cacheId, final CacheFile dataFile, final CacheFile indexFile, final int maxSize) {
        this.indexFile = null;
        try {
            this.cacheId = cacheId;
            this.dataFile = dataFile;
            this.indexFile = indexFile;
            this.maxSize = maxSize;
        }
        catch (RuntimeException ex) {
            // Rethrows with the constructor arguments, showing objects only as {...} or null.
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("naa.<init>(").append(cacheId).append(',').append((dataFile != null) ? "{...}" : "null").append(',').append((indexFile != null) ? "{...}" : "null").append(',').append(maxSize).append(')').toString());
        }
    }
    
    static boolean or(final boolean first, final boolean second) {
        return first | second;
    }

	/** As a holder: whether either is set (TerrainBuilder.buildTileShaded adds a reason to split a side). */
	static final boolean combine(boolean first, boolean second) {
		return first | second;
	}
}
