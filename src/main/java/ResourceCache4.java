/**
 * Serves CameraRotation objects by id. getOrLoad checks a 64-entry NodeCache; on a miss it fetches
 * the file for the id through fileSystem.getFile, decodes it, finishes it and caches it. Every
 * nodeCache access is synchronized on the cache itself, and file reads are synchronized on the
 * FileSystem. The static helpers drawScene and linkBefore work on shared state elsewhere, not on
 * the cache.
 */
final class ResourceCache4
{
    /** The value the server watches; a change runs its script (SmoothAngle.emptyText). */
    static int trackedValue;

    private NodeCache              nodeCache   = new NodeCache(64);
    static int                     linkCalls;
    static int                     drawCalls;
    private FileSystem             fileSystem;
    static int                     clearCalls;
    static boolean                 unusedFlag  = false;
    static PixelFormat             pixelFormat = new PixelFormat(2);
    static int                     flushCalls;
    static int                     removeCalls;
    static TextDecoder             textDecoder = new TextDecoder(4, 7);
    static int                     getCalls;

    /**
     * When unusedFlag is 40 or less, this also evicts down to 72 entries. It then releases the
     * cache's in-use entries under the cache lock.
     */
    final void clearCache(byte unusedFlag)
    {
        if (unusedFlag <= 40)
            evict(80, 72);
        clearCalls++;
        synchronized (nodeCache)
        {
            nodeCache.releaseInUse(-127);
        }
    }

    final void evict(int unused, int maxEntries)
    {
        synchronized (nodeCache)
        {
            nodeCache.expireNodes(false, maxEntries);
        }
        // Only the counter depends on unused; the expiry runs either way.
        if (unused == -12837)
            removeCalls++;
    }

    static final void drawScene(int p1, int p2, int x, int y)
    {
        drawCalls++;
        // (8 - p2) / 48 must be nonzero, meaning p2 is at most -40 or at least 56, or the
        // remainder throws ArithmeticException.
        int unusedR = 3 % ((8 - p2) / 48);
        // Scales p1 by the music volume setting before the zero check, so a volume of 0 skips the
        // whole body.
        p1 = p1
                * StartupLoader.preferences.musicVolume.getState(43) >> 1034713896;
        // Runs only when the scaled p1 is nonzero and x is not -1, since ~x != 0 means x != -1.
        if (~p1 != -1 && ~x != 0)
        {
            // Once ModelTransform.ready is set below, this refresh is skipped on later calls for
            // as long as ready stays set.
            if (!ModelTransform.ready && ScriptModeNone.currentTrack != -1
                    && TheoraDecoder.isStreamBusy(-3610)
                    && !TileRotationX.isBlocked(21573))
            {
                JingleReturnState.cachedEntry = ResourceCache3
                        .getDefaultInstance((byte) 115);
                AsideMusicState entry = JingleMusicState.createOrCopyEntry(
                        -110, JingleReturnState.cachedEntry);
                CanvasView.refresh(true, true, entry);
            }
            SoundMixer.loadSoundEffect(0, ByteBufferHolder.archive11, false,
                    11889, p1, x);
            ShadowFlag.configure(16, -1, 255);
            ModelTransform.ready = true;
        }
    }

    final void flushCache(byte mode)
    {
        flushCalls++;
        synchronized (nodeCache)
        {
            nodeCache.clear(-11294);
            // Any mode other than -54 also nulls the static pixelFormat, which all instances
            // share.
            if (mode != -54)
                pixelFormat = null;
        }
    }

    /**
     * The lookup and the store take the cache lock separately, so two threads that miss the same
     * id at the same time can both load and decode it.
     */
    final CameraRotation getOrLoad(int id, byte flag)
    {
        getCalls++;
        byte[] data = null;
        CameraRotation result;
        synchronized (nodeCache)
        {
            result = (CameraRotation) nodeCache.get((byte) 116, id);
        }
        if (result != null)
            return result;
        synchronized (fileSystem)
        {
            data = fileSystem.getFile(35, -18047, id);
        }
        result = new CameraRotation();
        // A missing file still yields a default CameraRotation, which is finished and cached, so
        // that id is not fetched again while it stays cached.
        if (data != null)
        {
            Streams stream = new Streams(data);
            result.decode(1, stream);
        }
        result.finish(75);
        synchronized (nodeCache)
        {
            // (-93 - flag) / 33 must be nonzero; for a byte that means -128 to -126 or -60 to 127,
            // or ArithmeticException is thrown.
            int unusedR = 64 / ((-93 - flag) / 33);
            nodeCache.putObject(id, 16337, result);
        }
        return result;
    }

    /**
     * Inserts prev between cur.previous and cur, first unlinking prev if its next link is set.
     * prev's own links must be set before the neighbours are pointed at it, since the last
     * assignment goes through prev.previous.
     */
    static final void linkBefore(int unused, DualLinkNode cur,
            DualLinkNode prev)
    {
        try
        {
            if (prev.next != null)
                prev.unlink(unused + 30252);
            // With unused at -30251, unlink above received 1 and textDecoder is kept; any other
            // value nulls textDecoder.
            if (unused != -30251)
                textDecoder = null;
            linkCalls++;
            prev.previous = cur.previous;
            prev.next = cur;
            prev.next.previous = prev;
            prev.previous.next = prev;
        }
        catch (RuntimeException runtimeexception)
        {
            // Wraps failures, such as cur having no previous node, with a signature that shows
            // only whether each node was null.
            throw ErrorWrapper.wrap(
                    runtimeexception,
                    "rc.G(" + unused + ','
                            + (cur != null ? "{...}" : "null") + ','
                            + (prev != null ? "{...}" : "null") + ')');
        }
    }

    public static void releaseStatics(boolean arg0)
    {
        if (arg0)
            releaseStatics(true);
        textDecoder = null;
        pixelFormat = null;
    }

    /**
     * record and unusedCapacity appear only in the error message, and the result of the file count
     * call is discarded.
     */
    ResourceCache4(Record record, int unusedCapacity, FileSystem fileSystem)
    {
        try
        {
            this.fileSystem = fileSystem;
            if (this.fileSystem != null)
                this.fileSystem.getFileCount(35, (byte) 81);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(
                    runtimeexception,
                    "rc.<init>("
                            + (record != null ? "{...}" : "null") + ','
                            + unusedCapacity + ','
                            + (fileSystem != null ? "{...}" : "null") + ')');
        }
    }
}
