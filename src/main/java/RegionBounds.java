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

    /**
     * Phase 1 seeds the bounds from one event and moves to phase 2, phase 2 widens them with each
     * later event, and any other phase ignores the event.
     */
    static final void updateBounds(byte arg, int eventY, int eventX,
            int width, int height)
    {
        updateCalls++;
        if (arg >= -31) {
            updateBounds((byte) 91, -25, 7, -52, 31);
        }

        switch (RotationTableB.phase)
        {
            case 1:
                ResourceSub40.decodeCount = eventX;
                RotationTableB.phase = 2;
                EntityListB.spanStart = eventY;
                MinimapOffsetSub2.unusedCounter = width;
                VisibilityFlags.unusedCounter = height;
                return;
            case 2:
                // The complements flip each comparison: this keeps the smallest eventX, the
                // largest width, the smallest height and the largest eventY seen.
                if (~ResourceSub40.decodeCount < ~eventX)
                    ResourceSub40.decodeCount = eventX;
                if (MinimapOffsetSub2.unusedCounter < width)
                    MinimapOffsetSub2.unusedCounter = width;
                if (~VisibilityFlags.unusedCounter < ~height)
                    VisibilityFlags.unusedCounter = height;
                if (~EntityListB.spanStart > ~eventY)
                    EntityListB.spanStart = eventY;
            // Case 2 falls through to here, which only breaks.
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
