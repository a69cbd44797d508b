/**
 * Scene setup helpers. setPlane makes a plane current and fills its empty tile slots,
 * applyRegionSettings copies a region cell's sums into the camera position, and clearStrings drops
 * the static strings.
 */
final class SceneInit
{
	static String	message	= null;
	static int		applyRegionSettingsCount;
	static int		regionFlag;
	static String	caption;

	static final void setPlane(int plane)
	{
		PlaneState.currentPlane = plane;
		for (int y = 0; y < MapHeightLimit.limit; y++)
		{
			for (int x = 0; x < MapLength.unusedCounterE; x++)
			{
				// Only null slots are filled; existing tiles are kept. y is bounded by
				// MapHeightLimit.limit and x by MapLength.unusedCounterE.
				if (SocketStreamBuffer.sceneTiles[plane][y][x] == null)
				{
					SocketStreamBuffer.sceneTiles[plane][y][x] = new SceneTile(plane);
				}
			}
		}
	}

	public static void clearStrings(byte guard)
	{
		message = null;
		if (guard <= 109)
		{
			message = null;
		}
		caption = null;
	}

	static final void applyRegionSettings(int guard, int regionX, int regionY)
	{
		applyRegionSettingsCount++;
		CountSums countSums = FrameUtil.cells[regionX][regionY];
		// A null cell leaves the camera values unchanged, but PixelTarget.reset still runs.
		if (countSums != null)
		{
			CameraX.value = countSums.sumX;
			CameraY.value = countSums.sumY;
			CameraZ.value = countSums.sumZ;
		}
		PixelTarget.reset(1055253410);
		if (guard != 0)
		{
			SceneInit.regionFlag = -53;
		}
	}
}
