final class RecyclableNode {

    static int releaseCalls;
    static int messageCalls;
    static int setPositionCalls;
    SceneEntity target;
    RecyclableNode next;

    RecyclableNode() {
    }

    /**
     * Puts this node back on the free list while the pool holds fewer than 500 nodes.
     */
    final void release(final byte i) {
        releaseCalls++;
        // ~pooledNodes > -501 means pooledNodes < 500. Only code 67 pools, and target is cleared
        // so a pooled node holds no entity.
        if (i == 67 && ~PoolCounter.pooledNodes > -501) {
            target = null;
            next = NodePool.freeHead;
            PoolCounter.pooledNodes++;
            NodePool.freeHead = this;
        }
    }

    /**
     * Writes the length of the message followed by its compressed bytes.
     *
     * @return The number of bytes written.
     */
    static final int writeString(final String message, final int key, final Streams stream) {
        try {
            writeCalls++;
            final int start = stream.position;
            final byte messageBytes[] = TextEncoding.encode(message, -1985169656);
            // The prefix is the encoded length before compression, and the returned count includes
            // the prefix bytes.
            stream.writeSmart(messageBytes.length, true);
            stream.position += MapViewState.minimapPainter.encode(stream.data, messageBytes.length, messageBytes, 125, stream.position, key);
            return -start + stream.position;
        } catch (final RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "lda.A(" + (message != null ? "{...}" : "null") + ',' + key + ',' + (stream != null ? "{...}" : "null") + ')');
        }
    }

    static final void setPosition(final int sceneX, final int plane, final int objectID, final byte seed, final int levelIndex) {
        // Throws ArithmeticException for seeds -61 to 21, before the counter or the object is
        // touched.
        final int guard = -68 / ((-20 - seed) / 42);
        setPositionCalls++;
        final TimedEntry dynamicObject = TimedEntry.lookup(93, plane, 10);
        dynamicObject.markForRemoval(123);
        dynamicObject.sceneX = sceneX;
        dynamicObject.levelIndex = objectID;
        dynamicObject.flagsValue = levelIndex;
    }

    static int pendingCount;

    static final void showMessage(final boolean isWelcomeMessage, final int seedTimeCheck, final String message) {
        messageCalls++;
        // Values below 28 only change lastValue; the message is always added.
        if (seedTimeCheck < 28) {
            lastValue = -63;
        }
        MessageLog.add(-1, (byte) 85, message, -1, isWelcomeMessage);
    }

    static int lastValue;

    public static void clearTiles(byte num) {
        recolorDestinations = null;
        if (num != -121) {
            recolorDestinations = null;
        }

    }

    /**
     * The colours a player's body parts can be given, [variant][part][choice]: the appearance's
     * colour choice for a part picks the colour that replaces EnvelopeParams.tables[variant][part].
     */
    static short[][][] recolorDestinations;
    static int writeCalls;

}
