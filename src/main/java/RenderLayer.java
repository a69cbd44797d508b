/**
 * Base for render layers. It also holds shared static caches and file systems that releaseStatics
 * clears.
 */
abstract class RenderLayer {
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;

	RenderContext context;
	static int counterA;
	static ArgumentType argumentType;
	static SampleRateConverter sampleRateConverter;
	static FileSystem fileSystemA;
	static FileSystem fileSystemB;
	/** The interface archive (index 3), opened at startup (StartupLoader). */
	static FileSystem archive3;
	static CacheManager cacheManager;
	static int[] scratchInts = new int[3];
	static Cache cache = new Cache(106, -1);
	static Cache2 cache2 = new Cache2(39, 4);
	static int layerIndex = 0;
	static int layerCounter;

	static {
		argumentType = new ArgumentType(0, 2, 2, 1);
	}

	abstract void updateState(boolean enabled, boolean force);

	abstract void render(GlTextureBase texture, int x, int y);

	abstract void setIndex(int index);

	static final void resetLayer(int id, int check) {
		// Counts every call, including the recursive one.
		++layerCounter;
		TimedEntry resource = TimedEntry.lookup(-90, id, 6);
		if (check > -50) {
			resetLayer(-106, 118);
		}
		resource.refreshTimeout(0);
	}

	abstract boolean isActive(boolean check);

	RenderLayer(RenderContext renderContext) {
		context = renderContext;
	}

	/**
	 * Drops every shared static reference, so any later use sees null until something reassigns
	 * them.
	 */
	public static void releaseStatics(byte check) {
		fileSystemA = null;
		fileSystemB = null;
		cache2 = null;
		cache = null;
		argumentType = null;
		sampleRateConverter = null;
		scratchInts = null;
		if (check < 61) {
			resetLayer(-14, 86);
		}
		cacheManager = null;
	}

	abstract void setDepth(boolean enabled, int depth);

	abstract void setViewport(int x, int y, int size);


	/**
	 * The quick-chat parameter type whose value names an entry of a table of constants
	 * (TextLookup.format); its id and sizes are not known from the code, so it is not made yet.
	 */
	static ArgumentType constantsType;
}
