/**
 * Texture operation whose monochrome output fills each dirty row with the value
 * RowTables.rowValues holds for that row. It also carries static helpers that set display mode
 * state and test whether a region is loaded or visible.
 */
final class RowFillTextureOperation extends TextureOperation {
	static int pixelsCount;
	static int configCount;
	static int regionCheckCount;

	@Override
	final int[] getMonochromeOutput(boolean allowConversion,int tableIndex) {
		pixelsCount++;
		if(!allowConversion) {
			setDisplayMode(-93, -37);
		}
		int[] transformedPixels = monoRowCache.getRow(0, tableIndex);
		if (monoRowCache.dirty) {
			// The whole row takes the table value for this row
			ArrayCopier.fill(transformedPixels, 0, AsyncRequestWorker.pendingState, RowTables.rowValues[tableIndex]);
		}
		return transformedPixels;
	}

	/**
	 * Any validator other than -6791 reapplies mode -117, so the call from getMonochromeOutput
	 * leaves the mode at -117.
	 */
	static final void setDisplayMode(int mode,int validator) {
		configCount++;
		CollisionMap.unusedCountA = 100;
		DisplayModeState.mode = mode;
		DisplayTarget.targetIndex = -1;
		ResourceCache.lastState = 3;
		if (validator != -6791) {
			setDisplayMode(-117, -6791);
		}
	}

	static final boolean isValidRegion(byte magicNumber,int x,int y) {
		if (magicNumber <= 98) {
			return false;
		}
		regionCheckCount++;
		if (RegionChecks.isLoaded(y, x, 256)
				|| VisibilityChecks.checkVisibility(x, y, 32)) {
			return true;
		}
		return false;
	}

	public RowFillTextureOperation() {
		super(0, true);
	}
}
