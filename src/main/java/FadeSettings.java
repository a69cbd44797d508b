/**
 * Tracks how far a set of LoadingElement entries has loaded, one entry per resource source of a
 * ModelCacheG, each built by the WindowWidth factory in the constructor. computeIndex reports the
 * share of entries that are null or ready. setLimit records the current render context, clears it
 * and resets every entry. setFlag then configures every entry and clears the graphicsChanged flag
 * that setLimit raises on a context switch. checkTimeout and getState read timing and state from
 * the source, and static counters tally calls.
 */
final class FadeSettings implements FadeControl
{
	static Cache	cache	= new Cache(63, 1);
	static int		setFlagCount;
	private boolean			graphicsChanged;
	static int		flushCacheCount;
	static int		setLimitCount;
	private RenderContext		lastGraphics;
	static float	ratio;
	static int		checkTimeoutCount;
	private ModelCacheG				source;
	static int		mode	= 0;
	static float	progress		= 0.0F;
	static int		computeIndexCount;
	static int		offsetValue;
	static int		getStateCount;
	private LoadingElement[]		entries;
	static int		blockedTileCheckCount;
	static int		setOffsetCount;

	@Override
	public final int computeIndex(int guard)
	{
		computeIndexCount++;
		int completedCount = 0;
		// The result is discarded, but the division throws ArithmeticException whenever (guard +
		// 62) / 42 is zero, so callers must pass a guard outside -103 to -21.
		int unusedIndex = -49 % ((guard - -62) / 42);
		LoadingElement[] entriesLocal = entries;
		// The test ~i > ~length is the same as i < length.
		for (int i = 0; ~i > ~entriesLocal.length; i++)
		{
			LoadingElement entry = entriesLocal[i];
			// A null slot counts as done; for example, {null, ready, pending, pending} gives 100 *
			// 2 / 4 = 50. An empty array makes the final division throw.
			if (entry == null || entry.isReady(16125))
			{
				completedCount++;
			}
		}
		// Percentage of entries that are missing or ready.
		return 100 * completedCount / entries.length;
	}

	@Override
	public final void setLimit(int guard)
	{
		setLimitCount++;
		// A changed global render context raises graphicsChanged, which the next setFlag passes to
		// the entries and then clears.
		if (GraphicsHolder.graphics != lastGraphics)
		{
			lastGraphics = GraphicsHolder.graphics;
			graphicsChanged = true;
		}
		lastGraphics.clearScreen(0);
		// The local copy is taken before the guard check, so the loop still walks the old array
		// even when a guard other than 11133 nulls the field.
		LoadingElement[] entriesLocal = entries;
		int i = 0;
		if (guard != 11133)
		{
			entries = null;
		}
		for (; i < entriesLocal.length; i++)
		{
			LoadingElement entry = entriesLocal[i];
			if (entry != null)
			{
				entry.reset((byte) -114);
			}
		}
	}

	@Override
	public final void setOffset(int guard)
	{
		setOffsetCount++;
		if (guard != 8883)
		{
			offsetValue = -117;
		}
	}

	public static void clearStatics(boolean flag)
	{
		if (flag)
		{
			mode = 67;
		}
		cache = null;
	}

	@Override
	public final boolean checkTimeout(byte guard, long time)
	{
		try
		{
			checkTimeoutCount++;
			// Any guard above -73 returns false without reading the clock.
			if (guard > -73)
			{
				return false;
			}
			// Times out once time plus the source's offset has been reached; for example, time
			// 1000 with offset 500 is true when the clock reads 1500.
			if (time + source.timeoutOffset <= Clock.now(false))
			{
				return true;
			}
			return false;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "gs.F(" + guard + ',' + time + ')');
		}
	}

	static final boolean isBlockedTile(int x, int y, byte guard)
	{
		blockedTileCheckCount++;
		// A guard below 28 flushes the object cache before the check.
		if (guard < 28)
		{
			flushCache((byte) -126);
		}
		// ~x <= -1 means x >= 0, and ~len < ~y means y < len, so any coordinate outside plane 1 of
		// tileFlags returns false.
		if (~x <= -1 && y >= 0 && x < ItemDefinitionLoader.tileFlags[1].length && ~ItemDefinitionLoader.tileFlags[1][x].length < ~y)
		{
			// Only bit value 2 of the tile flags marks the tile as blocked.
			if ((ItemDefinitionLoader.tileFlags[1][x][y] & 2) != 0)
			{
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public final int getState(byte guard)
	{
		if (guard != 14)
		{
			entries = null;
		}
		getStateCount++;
		return source.stateValue;
	}

	static final void flushCache(byte guard)
	{
		ObjectCacheHolder.objectCache.clear(-11294);
		flushCacheCount++;
		// A guard below 121 recurses once with 126, which stops the recursion, so the cache is
		// cleared twice and the counter rises by two.
		if (guard < 121)
		{
			flushCache((byte) 126);
		}
	}

	FadeSettings(ModelCacheG source, WindowWidth gl)
	{
		try
		{
			this.source = source;
			entries = new LoadingElement[this.source.resourceSources.length];
			for (int i = 0; entries.length > i; i++)
			{
				entries[i] = gl.createEntry(-12631, this.source.resourceSources[i]);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "gs.<init>(" + (source != null ? "{...}" : "null") + ',' + (gl != null ? "{...}" : "null") + ')');
		}
	}

	@Override
	public final void setFlag(boolean flag, byte guard)
	{
		setFlagCount++;
		// The argument is overwritten, so configure receives true on every call, whatever was
		// passed and whatever graphicsChanged holds.
		flag = true;
		LoadingElement[] entriesLocal = entries;
		for (int i = 0; i < entriesLocal.length; i++)
		{
			LoadingElement entry = entriesLocal[i];
			if (entry != null)
			{
				entry.configure(flag || graphicsChanged, 7582);
			}
		}
		if (guard != 2)
		{
			entries = null;
		}
		// Cleared only after every entry has seen it.
		graphicsChanged = false;
	}

	/** The zoom of the view the scene was last drawn with (SceneTile2.renderScene). */
	static int unusedCounterInt;
}
