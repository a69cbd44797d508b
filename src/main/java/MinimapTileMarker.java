/**
 * Static helpers that write per-tile colour, value and flag entries into three shared grids,
 * rebuild the list of item ids that carry a template, and empty two shared definition caches, each
 * under its own lock; updateCount and initCount tally calls.
 */
final class MinimapTileMarker {
	static String[] labels = new String[8];
	static int updateCount;
	static int initCount;
	static boolean enabled = false;

	static final void clearCaches(int index, byte offset) {
		// throws ArithmeticException when the divisor is zero
		int unused = 10 % ((offset - 74) / 34);
		// The mode is stored first, then each cache is cleared while holding only that cache's
		// monitor, one after the other.
		RenderSettings.cacheMode = index;
		updateCount++;
		synchronized (DefinitionNode.definitionCache) {
			DefinitionNode.definitionCache.clear(-11294);
		}
		synchronized (Record.recordCache) {
			Record.recordCache.clear(-11294);
		}
	}

	static final void setTileData(int x, int y, int rgb, int value, int flags) {
		if (MinimapColors.tileRgb != null)
			MinimapColors.tileRgb[x][y] = -16777216 | rgb;
		if (TileValues.values != null)
			TileValues.values[x][y] = (short) value;
		if (TileFlagStore.flags != null)
			TileFlagStore.flags[x][y] = (byte) flags;
	}

	static final void collectItemIds(byte i) {
		initCount++;
		int[] ids = new int[DefinitionStore.itemDefinitionLoader.itemCount];
		int count = 0;
		if (i <= -118) {
			// ~a < ~b is the same as b < a, so id runs from 0 to itemCount-1.
			for (int id = 0; ~DefinitionStore.itemDefinitionLoader.itemCount < ~id; id++) {
				ItemDefinition itemDefinition = (DefinitionStore.itemDefinitionLoader.getItemDefinition(id, 25928));
				// ~altTemplateId <= -1 holds exactly when altTemplateId >= 0, so an item is kept
				// when either template id is non-negative.
				if (itemDefinition.templateId >= 0 || ~itemDefinition.altTemplateId <= -1)
					ids[count++] = id;
			}
			// Sized to the matches found, e.g. 3 of 500 items gives length 3; when i is above -118
			// nothing is scanned and templatedIds is left unchanged.
			ItemIndex.templatedIds = new int[count];
			for (int n = 0; ~count < ~n; n++)
				ItemIndex.templatedIds[n] = ids[n];
		}
	}

	public static void releaseLabels(int i) {
		labels = null;
		if (i < 123) {
			setTileData(-74, -95, 109, -36, 116);
		}
	}

	/** Cleared when the login screen comes back (BufferedResourceRequest.reloadScene); nothing in the code sets it yet. */
	static boolean active;
}
