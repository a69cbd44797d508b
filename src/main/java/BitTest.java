/*
 * Static helpers linked only by shared call counters: they install cache entries with a parallel
 * height table, build a canvas renderer, test whether a value has at most one set bit, and hand
 * out a fixed list of preset keys.
 */
import java.awt.Canvas;

final class BitTest {

	static final void initTables(CacheEntry[] tables, int mode) {
		TableCount.tableCount = tables.length;
		initTablesCallCount++;
		// Both arrays get ten slots beyond the table count; for example, 3 tables give 13 entries,
		// and slots 3 to 12 stay null.
		TableCount.entries = new CacheEntry[10 + TableCount.tableCount];
		ShadowMap.heights = new int[TableCount.tableCount - -10];
		ArrayCopier.copy(tables, 0, TableCount.entries, 0, TableCount.tableCount);
		// Heights are filled only for mode 5689: real entries take their surface height and
		// padding slots take 12. Any other mode leaves every height at 0.
		if (mode == 5689) {
			for (int i = 0; i < TableCount.tableCount; i++) {
				ShadowMap.heights[i] = TableCount.entries[i].getSurfaceHeight();
			}
			for (int j = TableCount.tableCount; j < TableCount.entries.length; j++) {
				ShadowMap.heights[j] = 12;
			}
			return;
		}
	}

	static boolean unusedFlag;

	static final RenderContext createRenderer(OverlayDefinitions overlays, Canvas canvas, byte kind, int height, int width) {
		try {
			createRendererCallCount++;
			// Only kind -69 builds a context, and the constructor takes width before height.
			if (kind != -69) {
				return null;
			}
			return new CanvasRenderContext(canvas, overlays, width, height);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, new StringBuilder("mf.A(").append(overlays != null ? "{...}" : "null").append(',').append(canvas != null ? "{...}" : "null").append(',').append(kind)
					.append(',').append(height).append(',').append(width).append(')').toString());
		}
	}

	static int isPowerOfTwoCallCount;
	static int createRendererCallCount;
	static int unusedCallCount;
	static int getPresetTypesCallCount;
	static int initTablesCallCount;

	static final boolean isPowerOfTwo(int guard, int value) {
		if (guard != 0) {
			getPresetTypes((byte) 78);
		}
		isPowerOfTwoCallCount++;
		// This holds when value has at most one set bit: 8 & -8 is 8, so true; 6 & -6 is 2, so
		// false; 0 is also true.
		if (~(-value & value) != ~value) {
			return false;
		}
		return true;
	}

	static final IndexKey[] getPresetTypes(byte tag) {
		if (tag < 80) {
			createRenderer(null, null, (byte) -47, 102, 117);
		}
		getPresetTypesCallCount++;
		return new IndexKey[] { ThreeLevelSetting.keyB, ObjectHandle.indexKey, PresetKeys.indexKey2, PresetKeys.indexKey3, ThreeLevelSetting.keyA, PresetKeys.indexKey5,
				ConfigLabelUpdate.indexKey, CachingTimerState.indexKey, PresetKeys.indexKey8, IndexLoader.indexKey };
	}
}
