final class LoadState {

    /** Whether the sprites of the current toolkit are loaded; a new toolkit clears it. */
    static boolean loaded;

    static LoadState stateA = new LoadState();
    /** Set once the archives and definition loaders of loading are in place (StartupLoader). */
    static boolean archivesReady;
    static LoadState stateB = new LoadState();
    static LoadState stateC = new LoadState();
    static int toStringCount;
    static LoadState stateD = new LoadState();
    static Cache cache = new Cache(81, -1);
    static ResourceKey key;
    static byte[][] byteTable;
    static int[] offsets;

    static {
        // Index 2 keeps the default 0. The rest are -1 or multiples of 2048, e.g. offsets[10] is
        // 2048.
        int[] table = new int[11];
        table[0] = -1;
        table[1] = 8192;
        table[3] = -1;
        table[4] = 12288;
        table[5] = 10240;
        table[6] = 14336;
        table[7] = -1;
        table[8] = 4096;
        table[9] = 6144;
        table[10] = 2048;
        offsets = table;
    }

    public LoadState() {
    }

    public static void clearStatics(int i) {
        stateA = null;
        if (i != 14336) {
            offsets = null;
        }
        cache = null;
        stateD = null;
        byteTable = null;
        key = null;
        offsets = null;
        stateB = null;
        stateC = null;
    }

    @Override
	public final String toString() {
		++LoadState.toStringCount;
		throw new IllegalStateException();
	}

    /** The locs ("l") file of each region of the area being loaded, once it has arrived (RegionLoader). */
    static byte[][] locations;
}
