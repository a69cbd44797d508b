/**
 * Loads overlay definitions by id and keeps decoded ones in nodeCache. get first looks there, then
 * fetches the bytes from fileSystem, decodes them into a new OverlayDefinition, calls finish and
 * caches the result. The cache and the file system are each guarded by their own monitor, and get
 * never holds one while taking the other. expire, clear, releaseInUse and configure act on the
 * cache, while the static release drops the shared loaders and cache.
 */
final class OverlayLoader
{
    static int getCount;
    /**
     * Count returned by fileSystem.getFileCount at construction, with the same first argument 4
     * that get passes to getFile.
     */
    int fileCount;
    private FileSystem fileSystem;
    static int expireCount;
    static int unusedCount;
    static boolean enabled = false;
    static int releaseCount;
    static Cache       cache        = new Cache(68, -2);
    private NodeCache nodeCache   = new NodeCache(64);
    static int clearCount;
    int pending      = 0;
    /** This tick's key events (EdgeDetectOperation.tableIndex of them), read by the console and the startup key check. */
    static PrimitiveReader[] loaders      = new PrimitiveReader[128];
    
    final void expire(final int amount, final boolean force) {
        ++OverlayLoader.expireCount;
        synchronized (this.nodeCache) {
            this.nodeCache.expireNodes(force, amount);
        }
    }
    
    public static void release(final int check) {
        // throws ArithmeticException for arguments from -30 to 42
        final int guard = 117 / ((check - 6) / 37);
        OverlayLoader.loaders = null;
        OverlayLoader.cache = null;
    }
    
    final void releaseInUse(final byte check) {
        synchronized (this.nodeCache) {
            // Only checks below -110 reach the cache.
            if (check >= -110) {
                return;
            }
            this.nodeCache.releaseInUse(-128);
        }
        ++OverlayLoader.releaseCount;
    }
    
    final OverlayDefinition get(final int id, final byte check) {
        ++OverlayLoader.getCount;
        OverlayDefinition overlayDefinition;
        synchronized (this.nodeCache) {
            overlayDefinition = (OverlayDefinition)this.nodeCache.get((byte)122, id);
        }
        // throws ArithmeticException for arguments from -119 to -25
        final int guard = -19 % ((check - -72) / 48);
        if (overlayDefinition != null) {
            return overlayDefinition;
        }
        byte[] data;
        synchronized (this.fileSystem) {
            data = this.fileSystem.getFile(4, -18047, id);
        }
        // Even when the file system has no bytes for id, a default definition is finished and
        // cached, so later calls for that id don't read again.
        overlayDefinition = new OverlayDefinition();
        overlayDefinition.loader = this;
        overlayDefinition.id = id;
        if (data != null) {
            overlayDefinition.decode(new Streams(data), true);
        }
        overlayDefinition.finish(false);
        synchronized (this.nodeCache) {
            this.nodeCache.putObject(id, 16337, overlayDefinition);
        }
        return overlayDefinition;
    }
    
    /** Replaces the cache with an empty one of size slots (AwtKeyboard.resetGlobals passes 64). */
    final void configure(final int size, final byte check) {
        synchronized (this.nodeCache) {
            // Every cached definition is dropped together with the old cache.
            this.nodeCache = new NodeCache(size);
        }
    }

    final void clear(final byte check) {
        synchronized (this.nodeCache) {
            this.nodeCache.clear(-11294);
        }
        ++OverlayLoader.clearCount;
        // Checks of 83 or less also expire nodes with amount 48 and force set.
        if (check > 83) {
            return;
        }
        this.expire(48, true);
    }
    
    OverlayLoader(final Record record, final int value, final FileSystem fileSystem) {
        try {
            this.fileSystem = fileSystem;
            this.fileCount = this.fileSystem.getFileCount(4, (byte)102);
        }
        catch (RuntimeException ex) {
            // Rethrows with the constructor arguments, showing objects only as {...} or null.
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("bm.<init>(").append((record != null) ? "{...}" : "null").append(',').append(value).append(',').append((fileSystem != null) ? "{...}" : "null").append(')').toString());
        }
    }

    /** Whether an overlay is active; a region load turns it off (RegionLoader). */
    static boolean active;
}
