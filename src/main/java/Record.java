final class Record {
    /** The players' body models, by a key of what they are built from (EquipmentModelBuilder). */
    static NodeCache modelCache = new NodeCache(60);

    String name;
    int index;
    static int[][][] planeData = new int[2][][];
    static int toStringCalls;
    static int highestBitCalls;

    Record(final String name, final int index) {
        this.name = name;
        this.index = index;
    }

    @Override
    public final String toString() {
        toStringCalls++;
        throw new IllegalStateException();
    }

    /**
     * Keeps only the highest set bit of value.
     */
    static final int clearLeadingBits(final int check, final int value) {
        highestBitCalls++;
        if (check != 32051) {
            clearCaches((byte) 88);
        }
        // Smearing value>>>1 sets every bit below the highest one: for 22 (10110) the mask is
        // 01111, leaving 16. Zero stays zero.
        int mask = value >>> 1;
        mask |= mask >>> 1;
        mask |= mask >>> 2;
        mask |= mask >>> 4;
        mask |= mask >>> 8;
        mask |= mask >>> 16;
        return value & ~mask;
    }

    public static void clearCaches(byte b) {
        // Only -94 releases the buffers; any other value leaves them in place.
        if (b == -94) {
            intBuffer = null;
            cache = null;
            planeData = null;
        }
    }
    static NodeCache cache = new NodeCache(260);
    static int[] intBuffer;

    static {
        intBuffer = new int[3];
    }


	/** A cache MinimapTileMarker.clearCaches empties with DefinitionNode.definitionCache. */
	static NodeCache recordCache = new NodeCache(64);

	/**
	 * The player models built from identity kits (EquipmentModelBuilder), under the name
	 * DefinitionCache.clearAllCaches releases them by: the same cache as modelCache.
	 */
	static final NodeCache sharedNodes = modelCache;
}
