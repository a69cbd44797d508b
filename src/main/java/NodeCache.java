/**
 * Size-bounded cache of objects keyed by long, where each entry is charged a caller-given size
 * against capacity. Entries sit both in table, for lookup by key, and in nodes, an order list; put
 * evicts from the front of nodes while freeSpace is negative, and get moves an unflagged hit to
 * the back. Nodes for which isFlagged(9614) holds are treated apart: get replaces a hit on one
 * with a new CacheNodeValue, and releaseInUse drops them all. expireNodes ages the others and
 * swaps any past the given age for a node from ScopedEntry.rotationTable. Whenever a node's value
 * reads null, it is unlinked and its size returned to freeSpace.
 */
final class NodeCache
{
    static int removeByIdCount = 0;
    static int findCount = 0;
    private NodeLinkedList nodes = new NodeLinkedList();
    private int freeSpace;
    static int putObjectCount = 0;
    static int capacityGetCount = 0;
    static int putCount = 0;
    static Cache cache = new Cache(89, -1);
    private int capacity;
    final int countUnpinned(int i)
    {
        sizeQueryCount++;

        if (i != -1)
            getCapacity(124);

        int free = 0;

        for (CacheNode node = (CacheNode) nodes.getFirst((byte) -13); node != null; node = (CacheNode) nodes.getNext((byte) 97))
        {
            // i + 9615 is 9614 for the expected i of -1, the same flag the other methods test, so
            // this counts nodes without it.
            if (!node.isFlagged(i + 9615))
                free++;
        }

        return free;
    }

    final void expireNodes(boolean force, int age)
    {
        sweepCount++;

        // Passing true makes the sweep do nothing, and so does a null rotationTable;
        // releaseInUse's call with true therefore only counts.
        if (force || ScopedEntry.rotationTable == null)
            return;

        for (CacheNode node = (CacheNode) nodes.getFirst((byte) -13); node != null; node = (CacheNode) nodes.getNext((byte) 97))
        {
            // Flagged nodes are not aged; they are dropped once their value reads null, which
            // gives their size back.
            if (node.isFlagged(9614))
            {
                if (node.getValue(6) == null)
                {
                    node.unlink((byte) 115);
                    node.unlink(1);
                    freeSpace += node.size;
                }
            }
            else if (~(node.timestamp += 1L) < ~(long) age)
            {
                // The test above is timestamp > age after the increment, so with age 3 a node is
                // swapped on the fourth sweep since its last use. The node from evict takes its
                // place in table and, via linkBefore, in nodes, so no size is refunded.
                CacheNode evicted = ScopedEntry.rotationTable.evict(node, (byte) -33);
                table.put(4070, ((Resource) node).timestamp, evicted);
                ResourceCache4.linkBefore(-30251, node, evicted);
                node.unlink((byte) 111);
                node.unlink(1);
            }
        }
    }

    final void put(int flags, Object object, long key, int size)
    {
        try
        {
            putCount++;

            // An entry larger than the whole capacity is refused before anything is evicted.
            if (size > capacity)
                throw new IllegalStateException("s>cs");

            // Any old entry under the same key is released first, so its size is back in freeSpace
            // before the new size is charged.
            removeById(key, (byte) -127);

            freeSpace -= size;

            // ~freeSpace > -1 means freeSpace < 0, and entries leave from the front of nodes until
            // that no longer holds. For example, 3 free and a put of size 5 gives -2, and evicting
            // a front node of size 4 brings it to 2.
            while (~freeSpace > -1)
            {
                CacheNode node = (CacheNode) nodes.removeFirst(124);
                releaseNode((byte) -103, node);
            }

            CacheNodeValue value = new CacheNodeValue(object, size);
            table.put(4070, key, value);
            nodes.addLast(flags, value);
            value.timestamp = (long) 0;
        }
        catch (RuntimeException runtimeexception)
        {
            // The message records the method and its arguments, showing the object only as {...}
            // or null.
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("qj.L(").append(flags).append(',').append(object != null ? "{...}" : "null").append(',')
                                    .append(key).append(',').append(size).append(')').toString());
        }
    }

    final void clear(int i)
    {
        if (i == -11294)
        {
            // Only the argument -11294 clears, after which the whole capacity is free again.
            nodes.clear(121);

            clearCount++;
            table.clear(30407);
            freeSpace = capacity;
        }
    }

    final int getFreeSpace(byte i)
    {
        freeSpaceCount++;

        if (i > -12)
            return 17;

        return freeSpace;
    }

    public static void releaseSettings(boolean bool)
    {
        cache = null;

        if (!bool)
            releaseSettings(false);
    }

    final Object findValue(int i)
    {
        if (i > -105)
            return null;

        Object object = null;
        findCount++;

        // getFirstValue starts its walk with table.first and this goes on with table.next; entries
        // whose value reads null are unlinked on the way and their size refunded.
        CacheNode node = (CacheNode) table.next(true);

        while (node != null)
        {
            Object nodeValue = node.getValue(6);

            if (nodeValue != null)
            {
                object = nodeValue;
                break;
            }

            // The next node is fetched before tmp is unlinked, so the walk continues from a node
            // that is still linked.
            CacheNode tmp = node;
            node = (CacheNode) table.next(true);
            tmp.unlink((byte) 73);
            tmp.unlink(1);
            freeSpace += tmp.size;
        }

        return object;
    }

    private TrigTable table;

    static int removeCount = 0;

    static int clearCount = 0;

    static int flushCount = 0;

    static int sweepCount = 0;

    final Object getFirstValue(byte i)
    {
        getFirstCount++;

        CacheNode node = (CacheNode) table.first((byte) -120);

        while (node != null)
        {
            Object nodeValue = node.getValue(6);

            if (nodeValue != null)
                return nodeValue;

            CacheNode tmp = node;
            node = (CacheNode) table.next(true);
            tmp.unlink((byte) 89);
            tmp.unlink(1);
            freeSpace += tmp.size;
        }

        if (i != -124)
            mark = 14;

        return null;
    }

    final void putObject(long key, int i, Object object)
    {
        try
        {
            put(0, object, key, 1);

            if (i == 16337)
                putObjectCount++;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("qj.J(").append(key).append(',')
                                    .append(i).append(',').append(object != null ? "{...}" : "null").append(')').toString());
        }
    }

    /** putObject under the name most callers use; they pass 16337. */
    final void put(long key, int i, Object object)
    {
        putObject(key, i, object);
    }

    /** get under the argument types TransformRecord.loadModel passes; its guard is not read. */
    final Object get(int guard, long key)
    {
        return get((byte) 121, key);
    }

    /** putObject under the argument order TransformRecord.loadModel uses; its guard is not read. */
    final void put(Object object, long key, boolean guard)
    {
        putObject(key, 16337, object);
    }

    final Object get(byte i, long key)
    {
        try
        {
            // Any i of 98 or less also nulls the static cache field; getCapacity's call with -55
            // does so.
            if (i <= 98)
                cache = null;

            capacityGetCount++;
            CacheNode node = (CacheNode) table.get(119, key);

            if (node == null)
                return null;

            Object object = node.getValue(6);

            // A node whose value reads null counts as a miss: it is unlinked and its size
            // returned.
            if (object == null)
            {
                node.unlink((byte) 105);
                node.unlink(1);
                freeSpace += node.size;
                return null;
            }

            // An unflagged hit moves to the back of nodes and its age restarts. A flagged hit is
            // replaced by a new CacheNodeValue of the same size, stored in table under the node's
            // Resource timestamp and appended to nodes. The old node is then unlinked without a
            // refund, since its size carries over.
            if (!node.isFlagged(9614))
            {
                nodes.addLast(0, node);
                node.timestamp = (long) 0;
            }
            else
            {
                CacheNodeValue value = new CacheNodeValue(object, node.size);
                table.put(4070, ((Resource) node).timestamp, value);
                nodes.addLast(0, value);
                value.timestamp = (long) 0;
                node.unlink((byte) 114);
                node.unlink(1);
            }

            return object;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("qj.D(").append(i).append(',').append(key).append(')').toString());
        }
    }

    NodeCache(int capacity)
    {
        this(capacity, capacity);
    }

    static int getFirstCount = 0;

    static int sentinel = -2;

    static int mark = 0;

    static int freeSpaceCount = 0;

    static int sizeQueryCount = 0;

    static int capacityCount = 0;

    NodeCache(int capacity, int entryCount)
    {
        this.capacity = capacity;
        freeSpace = this.capacity;
        int tableSize;

        // doubles the table size while twice of it stays below the capacity and it stays below entryCount
        for (tableSize = 1; ~(tableSize - -tableSize) > ~this.capacity && ~tableSize > ~entryCount; tableSize += tableSize)
        {
        }

        // With capacity 100 and entryCount 100 the loop stops at 64, because 2 * 64 is not below
        // 100.
        table = new TrigTable(tableSize);
    }

    private final void removeById(long key, byte i)
    {
        try
        {
            removeByIdCount++;
            CacheNode node = (CacheNode) table.get(96, key);
            // The result is discarded, but it throws ArithmeticException when (i + 82) / 43 is
            // zero, that is for i from -124 to -40; put passes -127.
            int unused = 99 / ((i - -82) / 43);
            releaseNode((byte) -108, node);
        }
        catch (RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("qj.A(").append(key).append(',').append(i).append(')').toString());
        }
    }

    final int getCapacity(int i)
    {
        capacityCount++;

        // Any i other than -1 also runs a get of key 35 before returning.
        if (i != -1)
            get((byte) -55, 35L);

        return capacity;
    }

    private final void releaseNode(byte i, CacheNode node)
    {
        if (i >= -84)
            getFreeSpace((byte) 61);

        // A null node is allowed, so a key that was not in table still counts in removeCount.
        if (node != null)
        {
            node.unlink((byte) 116);
            node.unlink(1);
            freeSpace += node.size;
        }

        removeCount++;
    }

    final void releaseInUse(int i)
    {
        flushCount++;

        if (i >= -126)
            expireNodes(true, 126);

        for (CacheNode node = (CacheNode) nodes.getFirst((byte) -13); node != null; node = (CacheNode) nodes.getNext((byte) 97))
        {
            // Every flagged node is unlinked and its size refunded, while unflagged nodes stay.
            if (node.isFlagged(9614))
            {
                node.unlink((byte) 90);
                node.unlink(1);
                freeSpace += node.size;
            }
        }
    }

    /** The space its entries take (capacity less the free space), as the "cachespace" command shows it. */
    final int getSize(int i)
    {
        sizeQueryCount++;
        return capacity - freeSpace;
    }
}
