/**
 * Samples a stored texture image as a colour operation: initCache loads the pixel array for
 * textureId at 64 or 128 square, and getColourOutput copies one texture row into red, green and
 * blue channel arrays. The frame number picks the row, and the row is resampled when the texture
 * width differs from the output width. clearCache drops the pixels, so initCache must run again
 * before sampling. The class also carries static helpers: fillRows fills a clipped rectangle of
 * the raster, searchItems filters item definitions by name and an optional parameter and publishes
 * the matches, and createTexture chooses how to build a GL texture for the context's capabilities.
 */
final class TextureImageOperation extends TextureOperation {
	static ArgumentType argumentType = new ArgumentType(15, 0, 1, 0);
	private int animScale;
	private int textureSize;
	static int loadCount;
	private int[] texturePixels;
	static int buildCount;
	private int textureId = -1;
	static int readCount;
	static int lookupCount;
	static int idCount;
	static int searchCount;
	static int resizeCount;
	static int resetCount;

	public TextureImageOperation() {
		super(0, false);
	}

	/**
	 * Both corners are clamped into RasterClip, then rows startRow through endRow are filled
	 * inclusively (~endRow <= ~row is row <= endRow). A true flag returns before anything is
	 * drawn.
	 */
	static final void fillRows(int minX, boolean flag, int minY, int maxX, int maxY, int color) {
		loadCount++;
		int startRow = ViewOffset.clamp(minY, RasterClip.minY, RasterClip.maxY, 13094);
		int endRow = ViewOffset.clamp(maxY, RasterClip.minY, RasterClip.maxY, 13094);
		int startX = ViewOffset.clamp(minX,
				RasterClip.minX, RasterClip.maxX,
				13094);
		if (flag) {
			return;
		}
		int endX = ViewOffset.clamp(maxX, RasterClip.minX, RasterClip.maxX,
				13094);
		for (int row = startRow; ~endRow <= ~row; row++) {
			Raster.fillSpan(color, startX, endX,
					-22816, Raster.rows[row]);
		}
	}

	@Override
	final void decodeSetting(int parameter, Streams stream, boolean clear) {
		readCount++;
		// Only parameter 0 is read; while textureId stays at its initial -1, initCache loads
		// nothing.
		if (~parameter == -1) {
			textureId = stream.readUShort((byte) 116);
		}
		// argumentType is static, so clearing it affects every instance.
		if (clear) {
			argumentType = null;
		}
	}

	/**
	 * Returns the id decoded for parameter 0, or -1 if none was set; a check of 118 or below drops
	 * the cached pixels first.
	 */
	@Override
	final int getDefinitionId(int check) {
		if (check <= 118) {
			clearCache((byte) 40);
		}
		idCount++;
		return textureId;
	}

	@Override
	final void clearCache(byte check) {
		super.clearCache(check);
		resetCount++;
		// Drops the pixel array; getColourOutput needs initCache to run again before it can
		// sample.
		texturePixels = null;
	}

	/**
	 * argumentType is nulled whatever check is passed.
	 */
	public static void resetSharedState(byte check) {
		if (check <= 40) {
			argumentType = null;
		}
		argumentType = null;
	}

	/**
	 * searchStatus is 1 while working and 2 when done. categoryId -1 means no parameter filter;
	 * otherwise the parameter definition must exist and its string-or-int kind must equal
	 * matchText. If not, the method returns early with searchStatus still 1 and the old results
	 * left in place.
	 */
	static final void searchItems(byte check, boolean membersOnly, int categoryId, boolean matchText, int value,
								  String text, String query) {
		try {
			NodeGlobals.searchStatus.state = 1;
			searchCount++;
			// Lower-casing the query and each name makes the match case-insensitive. A null query
			// throws here, and the catch rethrows it wrapped with the arguments.
			query = query.toLowerCase();
			short[] ids = new short[16];
			int paramValue = -1;
			String paramString = null;
			if (~categoryId != 0) {
				ByteBufferHolder def = ParamDefinitions.loader.getDefinition(categoryId, 0);
				if (def == null || !def.isString(-103) == matchText) {
					return;
				}
				if (def.isString(-112)) {
					paramString = def.defaultString;
				} else {
					paramValue = def.defaultInt;
				}
			}
			int count = 0;
			// ~itemCount < ~itemIndex is itemIndex < itemCount.
			for (int itemIndex = 0; ~DefinitionStore.itemDefinitionLoader.itemCount < ~itemIndex; itemIndex++) {
				ItemDefinition itemDefinition = DefinitionStore.itemDefinitionLoader.getItemDefinition(itemIndex,
						25928);
				// An item qualifies when it has members set (if membersOnly is true), has note,
				// lend and bind templates all at -1, has dummyItem 0, contains the query in its
				// name, and, with a category, matches value or text for that parameter.
				if ((!membersOnly || itemDefinition.members)
						&& ~itemDefinition.noteTemplateId == 0 && ~itemDefinition
						.lendTemplateId == 0 && ~itemDefinition.bindTemplateId == 0 && ~itemDefinition
						.dummyItem == -1 && itemDefinition.name.toLowerCase().indexOf(query) != -1
						&& (categoryId == -1
						|| (!matchText ? value == itemDefinition
						.getIntParam(paramValue, categoryId,
								(byte) 109)
						: text.equals(itemDefinition
						.getStringParam(
								false,
								paramString,
								categoryId))))) {
					// Too many matches: drop the results entirely
					if (count >= 250) {
						// A 251st match, with count already 250, nulls the ids and leaves
						// resultCount at -1 rather than 0.
						SearchResults.ids = null;
						SearchResults.resultCount = -1;
						return;
					}
					// The array starts at 16 and doubles when full: the 17th match copies 16
					// entries into 32 slots. The array can end longer than count.
					if (ids.length <= count) {
						short[] grown = new short[ids.length * 2];
						for (int j = 0; ~j > ~count; j++) {
							grown[j] = ids[j];
						}
						ids = grown;
					}
					ids[count++] = (short) itemIndex;
				}
			}
			if (check < 28) {
				searchItems((byte) 61, false, 95, false, 37, null, null);
			}
			SearchResults.resultCount = count;
			SearchResults.ids = ids;
			SearchResults.selectedIndex = 0;
			// Names are fetched again by id so fillTables gets a string array parallel to the ids.
			String[] strings = new String[SearchResults.resultCount];
			for (int k = 0; ~SearchResults.resultCount < ~k; k++) {
				strings[k] = DefinitionStore.itemDefinitionLoader
						.getItemDefinition(ids[k], 25928).name;
			}
			ModelDefinition.fillTables(SearchResults.ids, strings, 15);
			NodeGlobals.searchStatus.refresh(80);
			NodeGlobals.searchStatus.state = 2;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("im.L(").append(check).append(',')
							.append(membersOnly).append(',')
							.append(categoryId).append(',')
							.append(matchText).append(',').append(value)
							.append(',').append(text != null ? "{...}" : "null")
							.append(',')
							.append(query != null ? "{...}" : "null")
							.append(')').toString());
		}
	}

	@Override
	final int[][] getColourOutput(int frame, byte check) {
		lookupCount++;
		int[][] palette = colourRowCache.getRow(frame, (byte) -74);
		if (check >= -47) {
			animScale = 62;
		}
		if (!colourRowCache.dirty) {
			return palette;
		}
		// When animScale equals rowCount the frame is the row; otherwise it is scaled. For
		// example, size 64, rowCount 128 and frame 10 give row 64 * 10 / 128 = 5, so offset 320.
		int offset = textureSize * (~animScale == ~TextureGrid.rowCount ? frame
				: animScale * frame / TextureGrid.rowCount);
		int[] red = palette[0];
		int[] green = palette[1];
		int[] blue = palette[2];
		// With differing widths each column takes the nearest source pixel textureSize * y /
		// pendingState, so a 64-pixel row on a 128-wide output repeats each pixel twice.
		if (textureSize != AsyncRequestWorker.pendingState) {
			for (int y = 0; ~y > ~AsyncRequestWorker.pendingState; y++) {
				int srcIndex = textureSize * y / AsyncRequestWorker.pendingState;
				int pixel = texturePixels[srcIndex + offset];
				// Shift counts are taken modulo 32, so these are << 4, >> 4 and >> 12 applied to
				// bitAnd of the pixel with 0xff, 0xff00 and 0xff0000.
				blue[y] = Cache.bitAnd(pixel, 255) << 813838660;
				green[y] = Cache.bitAnd(pixel, 65280) >> -109359036;
				red[y] = Cache.bitAnd(pixel, 16711680) >> -182713652;
			}
		} else {
			for (int x = 0; x < AsyncRequestWorker.pendingState; x++) {
				// Equal widths copy straight from offset; the shifts again reduce to << 4, >> 4
				// and >> 12, with 4080 as the mask after shifting.
				int pixel = texturePixels[offset++];
				blue[x] = Cache.bitAnd(pixel, 255) << -1738857628;
				green[x] = Cache.bitAnd(pixel >> 567692964, 4080);
				red[x] = Cache.bitAnd(4080, pixel >> -363820084);
			}
		}
		return palette;
	}

	/**
	 * One of three builds is chosen in order. A plain texture is used when the context supports
	 * any size or both sides are powers of two, a rectangle-target texture when biasSupported is
	 * set, and otherwise one given both the real size and sizes passed through
	 * TextureSizes.roundUp.
	 */
	static final ScaledGlTexture createTexture(int width, byte[] pixels, int offset, int target, int height,
												  int internalFormat, boolean flag, GlRenderContext context) {
		try {
			buildCount++;
			if (target != 3553) {
				fillRows(-100, false, 99, -83, 59, -91);
			}
			if (context.npotSupported || (BitTest.isPowerOfTwo(0, width)
					&& BitTest.isPowerOfTwo(target ^ 0xde1, height))) {
				return new ScaledGlTexture(context, 3553,
						internalFormat, width, height,
						flag, pixels, offset);
			}
			// Without non-power-of-two support use a rectangle texture or pad the size
			if (context.biasSupported) {
				return new ScaledGlTexture(context, 34037,
						internalFormat, width,
						height, flag, pixels, offset);
			}
			return new ScaledGlTexture(context, internalFormat, width,
					height,
					TextureSizes.roundUp(target ^ 0x5143,
							width),
					TextureSizes
							.roundUp(23714, height),
					pixels, offset);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("im.O(").append(width)
							.append(',')
							.append(pixels != null ? "{...}" : "null").append(',')
							.append(offset).append(',').append(target)
							.append(',').append(height).append(',')
							.append(internalFormat).append(',').append(flag)
							.append(',')
							.append(context != null ? "{...}" : "null")
							.append(')').toString());
		}
	}

	@Override
	final void initCache(int width, int height, byte flags) {
		super.initCache(width, height, flags);
		resizeCount++;
		// ~textureId > -1 is textureId < 0; with no id or no texture source, texturePixels is left
		// unchanged.
		if (~textureId > -1 || TextureState.textureSource == null) {
			return;
		}
		// Small textures are 64x64, others 128x128. textureSize and animScale are both set to the
		// size, which getColourOutput uses for offsets.
		int size = TextureState.textureSource.getDefinition(textureId, -57).smallSize ? 64 : 128;
		texturePixels = TextureState.textureSource.getAlphaPixels(-61, size, size, false, textureId, 1.0F);
		animScale = size;
		textureSize = size;
	}
}
