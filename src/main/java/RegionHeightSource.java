/**
 * Draws the one-pixel outline of a rectangle into the Raster when it lies wholly inside the clip
 * (TileEntry.drawClipped).
 */
final class RegionHeightSource {

	/**
	 * Outlines columns left to right and rows top to bottom, all inclusive, in colour. A guard
	 * other than 119 draws nothing.
	 */
	static final void draw(int left, int top, int bottom, int guard, int colour, int right) {
		if (guard != 119)
			return;
		// The span's end is exclusive, so right + 1 takes in column right on the top row.
		Raster.fillSpan(colour, left, right + 1, -22816, Raster.rows[top]);
		Raster.fillSpan(colour, left, right + 1, -22816, Raster.rows[bottom]);
		// The rows between top and bottom get only their two end pixels, because the top and
		// bottom rows are already full.
		for (int row = top + 1; row < bottom; row++) {
			int[] pixels = Raster.rows[row];
			pixels[left] = colour;
			pixels[right] = colour;
		}
	}

	/**
	 * The map of the loaded area, its four planes (RegionLoader.loadAndBuildRegion builds it);
	 * locs the server adds later are placed through it (TileObjectUtils.addTileObject).
	 */
	static ProfiledTerrainBuilder mainMap;

	/*
	 * As an instance: the features of a toolkit (GlRenderContext.heightSource), by number, which
	 * the toolkit switches on when it opens the device: 14 is 3D textures, which the noise texture
	 * is (TextureLoader.loadTextures).
	 */
	int enabledFeatures;

	/** Whether feature (0 to 31) is on. */
	final boolean isEnabled(int feature) {
		// Java takes the shift mod 32, so feature 32 would test bit 0 again.
		return (enabledFeatures & 1 << feature) != 0;
	}

	/**
	 * As a holder: the height, 10 to 60 in units of 32 below the base, that the ground of plane 0
	 * takes at tile (x, z) of the world where the map gives none (TerrainBuilder.readTileData):
	 * value noise (ErrorReporter.interpolate) over cells of 8, 4 and 2 tiles, each octave half
	 * as strong as the one before. Callers offset the coordinates so the hills do not line up
	 * with other noise.
	 */
	static final int noiseHeight(int x, int guard, int z) {
		// The weights 4, 2 and 1 total 7: noise 0 gives 10 and noise 1785 gives 10 + 50 = 60.
		int noise = ErrorReporter.interpolate((byte) 77, x, 8, z) * 4 + ErrorReporter.interpolate((byte) 77, x, 4, z) * 2
				+ ErrorReporter.interpolate((byte) 77, x, 2, z);
		// noise runs from 0 to 7 * 255.
		return 10 + noise * 50 / (7 * 255);
	}
}
