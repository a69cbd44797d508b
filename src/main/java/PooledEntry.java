/*
 * Groups static caches with small helpers: creating a RenderContext2 for a canvas, refreshing the
 * timeout of a looked-up TimedEntry, and putting an instance back into TextRenderer.pooledEntries
 * while that array has room. Instances carry a size, a source stream and a secondary cache.
 */
import java.awt.Canvas;

final class PooledEntry extends Resource {

    int width;
    static int releaseCount;
    static int createCount;
    Streams source;
    static int soundCount;
    int height;
    static Cache cache;
    static FileIndex fileIndex;
    static short[][] shortTables;
    static Streams output;
    NodeCache secondaryCache;
    static int stateFlag;

    public static void clearStaticCaches(boolean flag) {
        fileIndex = null;
        output = null;
        shortTables = null;
        cache = null;
        if (!flag) {
            clearStaticCaches(false);
        }
    }

    static {
        cache = new Cache(91, -1);
    }

    static final void createSoundEffect(int id, byte guard) {
        ++soundCount;
        TimedEntry entry = TimedEntry.lookup(100, id, 9);
        if (guard > -121) {
            fileIndex = null;
        }
        entry.refreshTimeout(0);
    }

    static final RenderContext createRenderer(Canvas target, int height, OverlayDefinitions animated, int width, byte guard) {
        try {
            if (guard != 78) {
                createRenderer(null, 14, null, -13, (byte) 4);
            }
            ++createCount;
            return new RenderContext2(target, animated, width, height);
        } catch (RuntimeException e) {
            // The rethrown error carries the arguments, with object arguments shown only as null
            // or {...}.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("pja.C(").append(target != null ? "{...}" : "null").append(',').append(height).append(',').append(animated != null ? "{...}" : "null").append(',').append(width).append(',').append(guard).append(')').toString());
        }
    }

    final void returnToPool(int guard) {
        ++releaseCount;
        // Stores the entry only when guard is 9 and PoolCounter.count is below the array length,
        // so once the pool is full further entries are not kept.
        if (guard == 9 && ~TextRenderer.pooledEntries.length < ~PoolCounter.count) {
            TextRenderer.pooledEntries[PoolCounter.count++] = this;
        }
    }

}
