/**
 * Hash table of DualLinkNode lists. Each bucket is a circular doubly linked list headed by a sentinel
 * node.
 */
final class LongNodeTable {
    /**
     * Scan position shared by getByKey and removeByKey: left on the node after a match, or null
     * after a miss.
     */
    private DualLinkNode cursor;
    private int bucketCount;
    static int getCallCount;
    /**
     * Key that removeByKey matches and uses to pick its bucket; written by getByKey.
     */
    private long lookupKey;
    private DualLinkNode[] buckets;
    static int insertCallCount;
    static int resetCallCount;
    static int removeCallCount;
    static boolean enabled = true;
    static int flagCallCount;
    static int launchCallCount;

    /**
     * Runs isValidFlagPair(87, -8) only when tag is not 31173 and ignores its result, then calls
     * refreshTimeout(0) on the TimedEntry looked up for id.
     */
    static final void resetEntry(int id, int tag) {
        resetCallCount++;
        if (tag != 31173) {
            isValidFlagPair(87, -8);
        }
        TimedEntry entry = TimedEntry.lookup(117, id, 7);
        entry.refreshTimeout(0);
    }

    /**
     * Resumes the scan begun by getByKey: walks from cursor toward the sentinel of lookupKey's
     * bucket and returns the next node whose timestamp equals lookupKey, leaving cursor just past
     * it; nodes stay linked. Returns null when cursor is null and clears cursor on reaching the
     * sentinel. A nonzero mode first sets lookupKey to 80.
     */
    final DualLinkNode removeByKey(int mode) {
        removeCallCount++;
        if (cursor == null) {
            return null;
        }
        if (mode != 0) {
            lookupKey = 80L;
        }
        DualLinkNode node = buckets[(int) (bucketCount - 1 & lookupKey)];
        while (node != cursor) {
            if (cursor.timestamp == lookupKey) {
                DualLinkNode found = cursor;
                cursor = cursor.next;
                return found;
            }
            cursor = cursor.next;
        }
        cursor = null;
        return null;
    }

    /**
     * secondText is passed before firstText to ResourceRequester.request; a RuntimeException is
     * rewrapped with a signature that shows the strings only as "{...}" or "null".
     */
    static final void launch(String firstText, int i, String secondText) {
        try {
            Resource.pendingCount = 1;
            launchCallCount++;
            TextureLoader.cachedIndex = i;
            ResourceRequester.request(secondText, 0, firstText, false);
            return;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("ng.F(").append(firstText != null ? "{...}" : "null").append(',').append(i)
                    .append(',').append(secondText != null ? "{...}" : "null").append(')').toString());
        }
    }

    /**
     * Each bucket gets a sentinel pointing at itself, the empty state scans stop at. Index key &
     * (size - 1) stays in range for any size of at least 1 but uses every bucket only when size is
     * a power of two; size 8, key 21 gives bucket 5.
     */
    LongNodeTable(int size) {
        buckets = new DualLinkNode[size];
        bucketCount = size;
        // ~index > ~size is index < size.
        for (int index = 0; ~index > ~size; index++) {
            DualLinkNode node = buckets[index] = new DualLinkNode();
            node.next = node;
            node.previous = node;
        }
    }

    /**
     * Scans key's bucket from the node after the sentinel and returns the first node whose
     * timestamp equals key (~a == ~b is a == b), leaving cursor on the following node so
     * removeByKey can find later duplicates; a miss nulls cursor. A mode of 73 or less stores 43
     * in lookupKey instead of key.
     */
    final DualLinkNode getByKey(byte mode, long key) {
        try {
            lookupKey = key;
            getCallCount++;
            if (mode <= 73) {
                lookupKey = 43L;
            }
            DualLinkNode bucket = buckets[(int) (key & -1 + bucketCount)];
            cursor = bucket.next;
            while (cursor != bucket) {
                if (~key == ~cursor.timestamp) {
                    DualLinkNode found = cursor;
                    cursor = cursor.next;
                    return found;
                }
                cursor = cursor.next;
            }
            cursor = null;
            return null;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("ng.A(").append(mode).append(',').append(key).append(')').toString());
        }
    }

    /**
     * True only when first is -1 and second is 0 or 2 (~second is -1 or -3): (-1, 2) gives true,
     * (-1, 1) false.
     */
    static final boolean isValidFlagPair(int first, int second) {
        flagCallCount++;
        if (first != -1) {
            return false;
        }
        if (~second != -1 && ~second != -3) {
            return false;
        }
        return true;
    }

    final void insertNode(long key, int flag, DualLinkNode node) {
        try {
            insertCallCount++;
            // A node still linked elsewhere is unlinked first so it never sits in two lists.
            if (node.previous != null) {
                node.unlink(1);
            }
            DualLinkNode bucket = buckets[(int) (key & -1 + bucketCount)];
            // Splices the node in before the sentinel, at the bucket's tail; previous is read from
            // the sentinel before the neighbours are repointed.
            node.next = bucket;
            node.previous = bucket.previous;
            node.previous.next = node;
            node.next.previous = node;
            node.timestamp = key;
            // For flag from -112 to -34 the divisor (-73 - flag) / 40 is zero, so
            // ArithmeticException is thrown after the node is linked and the catch rewraps it.
            int checked = -117 / ((-73 - flag) / 40);
            return;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                    new StringBuilder("ng.E(").append(key).append(',').append(flag).append(',')
                    .append(node != null ? "{...}" : "null").append(')').toString());
        }
    }
}
