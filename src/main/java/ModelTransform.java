final class ModelTransform extends DualLinkNode {

	String name;
	int pivotX;
	int pivotY;
	int pivotZ;
	int lightX;
	int lightY;
	int lightZ;
	static boolean ready = false;
	static int checkCount;
	static CacheEntry[] cacheEntries;
	/** The models of interface components, keyed by model id, toolkit and recolours. */
	static NodeCache modelCache = new NodeCache(50);

	public static void clearBuffers(byte code) {
		if (code <= 57) {
			ready = false;
		}

		cacheEntries = null;
	}

	/**
	 * Returns true only for code 7 or 9. Any mask but -8 also clears cacheEntries.
	 */
	static final boolean matchesCode(int code, int mask) {
		++checkCount;
		if(mask != -8) {
			cacheEntries = null;
		}

		if(~code != -8 && code != 9) {
			return false;
		} else {
			return true;
		}
	}

	public ModelTransform() {}

	/** The cache of medium images, whose use the "cachespace" console command shows (I(m)). */
	static NodeCache mediumImageCache = new NodeCache(64);
}
