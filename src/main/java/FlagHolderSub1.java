/**
 * Gives each entry an index of -1 at construction, which the world list sorts last, and resolves
 * getElement to the country at its slot in WorldList.countries. takeFromPool hands out
 * SceneData.entries in order by advancing the shared FlagHolderPool.depthLimit cursor, returning
 * null once the cursor reaches the array length.
 */
final class FlagHolderSub1 extends FlagHolder {
    static Cache cache;
    static int getElementCalls;
    static int allocCalls;
    static String[] names;
    static int nextIndex = -1;
    String description;

    final SceneRenderer getElement(int b) {
        getElementCalls++;
        if(b != 9342) {
        	takeFromPool((byte) 15);
        }
        return WorldList.countries[slot];
    }

    public FlagHolderSub1() {
    	index = -1;
    }

    public static void clearCache(int b) {
    	if(b == 28) {
            names = null;
            cache = null;
    	}
    	return;
    }
    static final FlagHolderSub1 takeFromPool(byte b) {
        if(b >= -4) {
        	clearCache(-6);
        }
        allocCalls++;
        if (SceneData.entries.length > FlagHolderPool.depthLimit) return SceneData.entries[FlagHolderPool.depthLimit++];
        return null;
    }

    static {
        cache = new Cache(116, 28);
    }
}
