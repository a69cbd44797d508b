/**
 * Turns the height values of child 0 into shading. updateLightVector reads elevationAngle and
 * azimuthAngle as radians scaled by 4096 and stores a light direction scaled by 4096 in
 * axisVector. getMonochromeOutput takes each pixel's height differences to its neighbours, looks
 * up an inverse length in NormalTable to form a surface normal, and outputs that normal's dot
 * product with the light direction. decodeSetting reads lightStrength and the two angles, and
 * reset recomputes the light vector, so angle changes show up only after reset. fillRectClipped is
 * a static drawing helper that picks an unclipped or clipped fill depending on whether the shape
 * fits inside RasterClip.
 */
final class EmbossTextureOperation extends TextureOperation {
	/**
	 * 3216 / 4096 is about 0.785 radians, close to π/4; azimuthAngle gets the same default in the
	 * constructor.
	 */
	private int elevationAngle = 3216;
	static int updateLightCalls;
	private int azimuthAngle;
	private int lightStrength;
	static int unusedCounter;
	private int[] axisVector;

	static int[][] adjacencyTable;
	static int getPixelRowCalls;
	static int drawCalls;
	static int resetCalls;
	static int decodeSettingCalls;
	static {
		adjacencyTable = new int[][] { { 2, 4, 6, 0 }, { 0, 2, 4, 6 }, { 0, 2, 4 }, { 4, 0, 2 }, { 2, 4, 0 }, { 0, 2, 4 }, { 6, 0, 1, 2, 4, 5 }, { 0, 4, 7, 6 }, { 4, 7, 6, 0 }, { 0, 8, 6, 2, 9, 4 }, { 2, 9, 4, 0, 8, 6 }, { 2, 11, 4, 6, 10, 0 }, { 2, 4, 6, 0 } };
	}

	@Override
	final void reset(int guard) {
		updateLightVector(-68);
		if (guard != -8)
			getMonochromeOutput(true, 116);
		resetCalls++;
	}

	public static void clearCache(boolean keep) {
		if (!keep)
			adjacencyTable = null;
	}

	@Override
	final void decodeSetting(int setting, Streams stream, boolean flag) {
		decodeSettingCalls++;
		if (flag)
			clearCache(true);
		int index = setting;
		// Setting 0 reads lightStrength, 1 reads azimuthAngle and 2 reads elevationAngle.
		if (~index != -1) {
			if (~index != -2) {
				if (~index == -3)
					elevationAngle = stream.readUShort((byte) 11);
			} else
				azimuthAngle = stream.readUShort((byte) 111);
		} else
			lightStrength = stream.readUShort((byte) 72);
	}

	private final void updateLightVector(int guard) {
		updateLightCalls++;
		double d = Math.cos((float) elevationAngle / 4096.0F);
		axisVector[0] = (int) (d * Math.sin((float) azimuthAngle / 4096.0F) * 4096.0);
		axisVector[1] = (int) (4096.0 * (d * Math.cos((float) azimuthAngle / 4096.0F)));
		axisVector[2] = (int) (4096.0 * Math.sin((float) elevationAngle / 4096.0F));
		// Each shift count masks to 12, so the squares stay in the same 4096 scale as the
		// components.
		int xSquared = axisVector[0] * axisVector[0] >> 245984236;
		int ySquared = axisVector[1] * axisVector[1] >> 422539628;
		int zSquared = axisVector[2] * axisVector[2] >> -2070646868;
		// Normalising happens only when guard is -15 or lower, which reset's -68 meets; a zero
		// length skips the divisions.
		if (guard <= -15) {
			int length = (int) (4096.0 * Math.sqrt(xSquared + ySquared - -zSquared >> -1357428));
			if (~length != -1) {
				axisVector[1] = (axisVector[1] << -281351700) / length;
				axisVector[2] = (axisVector[2] << -1405128660) / length;
				axisVector[0] = (axisVector[0] << 1690160844) / length;
			}
		}
	}

	@Override
	final int[] getMonochromeOutput(boolean valid, int row) {
		getPixelRowCalls++;
		int[] out = monoRowCache.getRow(0, row);
		// With valid false the caller gets null and the cached row is left untouched.
		if (!valid)
			return null;
		if (monoRowCache.dirty) {
			// The shift masks to 12, so the default lightStrength of 4096 passes heightScale
			// through unchanged.
			int scale = lightStrength * ItemDefinitionLoader.heightScale >> -1858656340;
			// Neighbouring rows wrap through the mask, so row 0 takes its upper neighbour from row
			// TextureGrid.heightMask.
			int[] above = getChildRow(-1 + row & TextureGrid.heightMask, -1150480797, 0);
			int[] current = getChildRow(row, -1150480797, 0);
			int[] below = getChildRow(row - -1 & TextureGrid.heightMask, -1150480797, 0);
			// Shades each pixel by the dot product of its surface normal and the light vector.
			for (int x = 0; x < AsyncRequestWorker.pendingState; x++) {
				int dy = scale * (below[x] + -above[x]) >> 1430610284;
				// Horizontal neighbours wrap by masking with lockCount, so at x = 0 the left
				// neighbour is (-1 & lockCount).
				int dx = scale * (-current[LocDefinition.lockCount & x + 1] + current[x - 1 & LocDefinition.lockCount]) >> -988105780;
				// The gradients are cut by 4 bits and clamped to 255 so that the table index stays
				// bounded.
				int absX = dx >> -1722957404;
				if (absX < 0)
					absX = -absX;
				int absY = dy >> -440168540;
				if (absY < 0)
					absY = -absY;
				if (absX > 255)
					absX = 255;
				if (absY > 255)
					absY = 255;
				// The index is absY * (absY + 1) / 2 + absX, a triangular layout; absY 3 and absX
				// 2 give 6 + 2 = 8. Masking with 0xff reads the entry as 0..255.
				int inverseLength = NormalTable.inverseLengths[((absY + 1) * absY >> -1176048287) + absX] & 0xff;
				int normalX = inverseLength * dx >> -1977247896;
				int normalY = dy * inverseLength >> 2074603624;
				// The shift masks to 8, so normalZ is inverseLength * 16.
				int normalZ = inverseLength * 4096 >> -939533304;
				normalZ = normalZ * axisVector[2] >> -44211988;
				normalX = normalX * axisVector[0] >> 1320775564;
				normalY = axisVector[1] * normalY >> 747557836;
				// Each product was shifted down by 12, so the sum is the dot product in the 4096
				// scale.
				out[x] = normalX - -normalY + normalZ;
			}
			return out;
		}
		return out;
	}

	public EmbossTextureOperation() {
		super(1, true);
		lightStrength = 4096;
		axisVector = new int[3];
		azimuthAngle = 3216;
	}

	/**
	 * Fills a shape centred at (centerX, centerY) with the given half extents; shapes with equal
	 * half extents go to fillSpan instead.
	 */
	static final void fillRectClipped(int colour, int halfHeight, int alpha, int guard, int halfWidth, int centerX, int style, int centerY) {
		drawCalls++;
		if (~halfWidth == ~halfHeight)
			LocalPlayerHolder.fillSpan(centerY, (byte) 109, centerX, halfWidth, alpha, colour, style);
		else {
			if (guard > -26)
				adjacencyTable = null;
			// When the shape lies fully inside the RasterClip bounds it is drawn with fillCircle;
			// otherwise fillClipped handles the clipping.
			if (~RasterClip.minX >= ~(centerX - halfWidth) && ~RasterClip.maxX <= ~(centerX - -halfWidth) && ~RasterClip.minY >= ~(-halfHeight + centerY) && halfHeight + centerY <= RasterClip.maxY)
				TextureResource.fillCircle(colour, alpha, style, halfHeight, centerY, (byte) -71, centerX, halfWidth);
			else
				TextureResource.fillClipped(halfWidth, 11483, halfHeight, colour, style, alpha, centerX, centerY);
		}
	}
}
