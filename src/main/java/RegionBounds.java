/**
 * Gathers the bounding area of reported events across calls, in static fields. updateBounds seeds
 * the bounds while boundsPhase is 1, widens them while it is 2, and ignores events in any other
 * phase. releaseStatics nulls the shared list and file references.
 */
final class RegionBounds
{

    static int             updateCalls;
    int                    heightHint;
    int                    offsetY;
    int                    widthHint;
    static NodeLinkedList  nodeList = new NodeLinkedList();
    int                    offsetX;
    static int             spareCount;
    static int             pendingCount;
    static FileSystem      fileSystem;
    static FileCacheIndex  fileCacheIndex;
    // The area that updateBounds gathers: phase 1 means the next event seeds it, 2 that events
    // widen it. Its bottom row is EntityListB.spanStart.
    static int             boundsPhase;
    static int             boundsLeft;
    static int             boundsRight;
    static int             boundsTop;

    static final void updateBounds(byte arg, int eventY, int eventX,
            int width, int height)
    {
        updateCalls++;
        if (arg >= -31) {
            updateBounds((byte) -91, -25, 7, -52, 31);
        }

        switch (RegionBounds.boundsPhase)
        {
            // Seeding moves the phase to 2; nothing in this class sets it back.
            case 1:
                RegionBounds.boundsLeft = eventX;
                RegionBounds.boundsPhase = 2;
                EntityListB.spanStart = eventY;
                RegionBounds.boundsRight = width;
                RegionBounds.boundsTop = height;
                return;
            case 2:
                // ~a < ~b is the same test as a > b. boundsLeft and boundsTop therefore keep the
                // smallest value seen, while boundsRight and EntityListB.spanStart keep the
                // largest; lefts of 30 then 10 leave 10.
                if (~RegionBounds.boundsLeft < ~eventX)
                    RegionBounds.boundsLeft = eventX;
                if (RegionBounds.boundsRight < width)
                    RegionBounds.boundsRight = width;
                if (~RegionBounds.boundsTop < ~height)
                    RegionBounds.boundsTop = height;
                if (~EntityListB.spanStart > ~eventY)
                    EntityListB.spanStart = eventY;
            // Case 2 falls through to here, which does nothing more.
            case 0:
            default:
                break;
        }
    }

    public RegionBounds()
    {
    }

    public static void releaseStatics(boolean clearAll)
    {
        nodeList = null;
        fileSystem = null;
        fileCacheIndex = null;
        if (clearAll)
            updateBounds((byte) -11, -4, -109, 47, 33);
    }
}
