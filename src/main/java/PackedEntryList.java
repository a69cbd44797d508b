/**
 * Packs a list of ViewportType entries into one long, with slot i starting at bit i *
 * ViewportType.fontHeight, and reads slots back as 4-bit values mapped through
 * ViewportType.byOrdinal. entryCount is the next free slot. createInstance separately builds a
 * ConnectionState by reflection, with a fallback.
 */
final class PackedEntryList
{

    private int   entryCount;
    private long  packedBits;
    static int    createCalls;
    static int    countCalls;
    static int    updateCalls;
    static int    spareCount;
    static int    nibbleCalls;
    static int[][] lookupTable;
    static boolean unusedFlag = false;
    static int    getCalls;
    static int    packCalls;
    /** Set by a component's model, sprite or font lookup that found its data not loaded yet. */
    static boolean missingResource;

    final ViewportType getEntry(int id, int unused)
    {
        // (46 - unused) / 59 must be nonzero, meaning unused is at most -13 or at least 105, or
        // ArithmeticException is thrown.
        int unusedR = 2 / ((46 - unused) / 59);
        getCalls++;
        return ViewportType.byOrdinal(
                extractNibble(id, true), 71);
    }

    private final void packEntry(int unused, ViewportType entry)
    {
        // Writes at slot entryCount and then advances it. Values are ORed in, so this relies on
        // the slot's bits still being zero.
        packedBits |= (long) (entry.ordinalValue
                << ViewportType.fontHeight * entryCount++);
        packCalls++;
        if (unused <= 72)
            getEntryCount(-3);
    }

    static final ConnectionState createInstance(int flag)
    {
        createCalls++;
        try {
            // Any failure to load or instantiate the named class falls back to
            // FallbackConnectionState.
            return (ConnectionState) Class.forName("Class135_Sub1")
                    .newInstance();
        } catch (Throwable throwable) {
            if (flag != 1)
                lookupTable = null;
            return new FallbackConnectionState();
        }
    }

    private final int extractNibble(int id, boolean flag)
    {
        if (!flag)
            return -73;
        nibbleCalls++;
        // Reads only the low four bits of slot id: with fontHeight 4 and packedBits 0x321, id 1
        // gives 2.
        return (int) (packedBits >> id * ViewportType.fontHeight)
                & 0xf;
    }

    final int getEntryCount(int unused)
    {
        countCalls++;
        // (unused + 15) / 59 must be nonzero, meaning unused is at least 44 or at most -74, or
        // ArithmeticException is thrown.
        int unusedR = 76 / ((unused - -15) / 59);
        return entryCount;
    }

    PackedEntryList(ViewportType singleEntry)
    {
        // Fills slot 0 only; with entryCount at 1, a later pack would go to slot 1.
        packedBits = singleEntry.ordinalValue;
        entryCount = 1;
    }

    PackedEntryList(ViewportType[] entries)
    {
        // ~length < ~i is the same test as i < length. Entries go in array order, and 94 skips
        // packEntry's count call.
        for (int i = 0; ~entries.length < ~i; i++)
            packEntry(94, entries[i]);
    }

    public static void releaseStatics(byte setValue)
    {
        if (setValue < 48)
            createInstance(-29);
        lookupTable = null;
    }

    /** The left of the open right-click menu on the canvas (MinimapLayout.minimapY is its top). */
    static int unpackCalls;
}
