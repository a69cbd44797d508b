/**
 * Texture operation that draws a list of decoded shapes into its output instead of reading an
 * input. decodeSetting builds the shape list and sets the monochrome flag. When the cache is
 * dirty, both output methods hand a buffer to applyEffects, which points the raster at it and
 * draws every shape. The colour path then unpacks each drawn colour into three channel arrays. The
 * class also holds static helpers for key state, effect spawning, state reset and a filtered,
 * sorted list of screen resolutions cached in Resource.regionBounds.
 */
final class RegionTextureOperation extends TextureOperation {
	private TextureShape[] regionLoaders;
	static int readCount;
	static int resetCount;
	static Cache cache = new Cache(110, -1);
	static int pendingState;
	static int pixelsCount;
	static int clearCount;
	static long[] keyStates = new long[10];
	static int spawnCount;
	static Cache2 cache2 = new Cache2(68, 3);
	static int layeredPixelsCount;
	static int zeroCounter = 0;
	static int resolutionListCount;
	static int updateCount;

	/**
	 * Draws with a grid whose height is pendingState and whose width is rowCount, after opening
	 * the clip to the whole raster. A shape with both multipliers negative is not drawn.
	 */
	private final void applyEffects(boolean flag,int[][] layers) {
		updateCount++;
		int height = AsyncRequestWorker.pendingState;
		int width = TextureGrid.rowCount;
		Raster.setTarget(flag, layers);
		RasterClip.setBounds(0, Raster.width, Raster.height, (byte) 3, 0);
		if (regionLoaders != null) {
			for (int i = 0; regionLoaders.length > i; i++) {
				TextureShape loader = regionLoaders[i];
				int width_mult = loader.widthMultiplier;
				int height_mult = loader.heightMultiplier;
				// A negative multiplier selects the variant that ignores that axis
				if (width_mult >= 0) {
					if (height_mult < 0) {
						loader.drawWidthScaled(-1, width, height);
					} else {
						loader.drawScaled(height, 512, width);
					}
				} else if (height_mult >= 0) {
					loader.drawHeightScaled(width, height, 17793);
				}
			}
		}
	}

	static final void spawnEffect(byte mode,int low_word,int high_word,int levelIndex,int sceneX) {
		spawnCount++;
		if (mode > -67) {
			releaseStatics(true);
		}
		// high_word fills the upper 32 bits of the key and low_word is OR'd into the lower bits.
		// The entry found is then marked for removal and given its position.
		long nodeId = low_word | (long) high_word << 32;
		TimedEntry effect = TimedEntry.lookup(-124, nodeId, 18);
		effect.markForRemoval(100);
		effect.sceneX = sceneX;
		effect.levelIndex = levelIndex;
	}

	static final void resetState(int spawnCycle,int mode) {
		SelectionState.lastIndex = -1;
		if (mode != 0) {
			pendingState = 74;
		}
		DisplayTarget.targetIndex = -1;
		SpawnCycleState.spawnCycle = spawnCycle;
		resetCount++;
		ClientIOException.clampScrollPosition(127);
	}

	@Override
	final void decodeSetting(int opcode,Streams stream,boolean flag) {
		// Opcode 0 reads a count byte, then one type byte per shape, and types 0 to 3 each go to
		// their own decoder. Opcode 1 sets monochrome when the byte read is 1.
		if (~opcode == -1) {
			regionLoaders = new TextureShape[stream.readUByte((byte) 64)];
			for (int i = 0; regionLoaders.length > i; i++) {
				int type = stream.readUByte((byte) 64);
				int loaderType = type;
				if (~loaderType != -1) {
					if (loaderType != 1) {
						if (loaderType != 2) {
							if (~loaderType == -4) {
								regionLoaders[i] = RegionLoaderToolkit.decodeType3(-31399, stream);
							}
						} else {
							regionLoaders[i] = RegionLoaderEntity.decodeType2(stream, (byte) 51);
						}
					} else {
						regionLoaders[i] = RegionLoaderNode.decodeType1(true, stream);
					}
				} else {
					regionLoaders[i] = RegionLoaderCodec.decodeType0(false, stream);
				}
			}
		} else if (~opcode == -2) {
			monochrome = ~stream.readUByte((byte) 64) == -2;
		}
		readCount++;
		if(flag) {
			decodeSetting(-23, null, true);
		}
	}

	public RegionTextureOperation() {
		super(0, true);
	}

	@Override
	final int[] getMonochromeOutput(boolean enabled,int row) {
		if (!enabled) {
			return null;
		}
		pixelsCount++;
		int[] ss = monoRowCache.getRow(0, row);
		// The shapes are drawn into the cache's full buffer from getRows, not just into this row.
		if (monoRowCache.dirty) {
			applyEffects(true,monoRowCache.getRows(22563));
		}
		return ss;
	}

	static final void clearKeyState(byte code) {
		// Only code -36 acts. It resets the key handler with 0, then zeroes the first 32 entries
		// of both key arrays and the tick count.
		if (code == -36) {
			KeyboardState.keyHandler.reset((byte) (code + 36));
			clearCount++;
			for (int j = 0; j < 32; j++) {
				KeyboardBuffers.pressedKeys[j] = 0L;
			}
			for (int k = 0; ~k > -33; k++) {
				KeyHistory.releasedKeys[k] = 0L;
			}
			KeyEventNode.tickCount = 0;
		}
	}

	@Override
	final int[][] getColourOutput(int spawnCycle,byte query) {
		layeredPixelsCount++;
		int[][] layers = colourRowCache.getRow(spawnCycle, (byte) -74);
		if (query > -47) {
			resetState(-31, -124);
		}
		if (colourRowCache.dirty) {
			int numLayers = AsyncRequestWorker.pendingState;
			int width = TextureGrid.rowCount;
			int[][] levels = new int[width][numLayers];
			int[][][] pixelMap = colourRowCache.getRows((byte) 88);
			applyEffects(true,levels);
			// Split each packed colour into its three channel arrays
			for (int i = 0; i < TextureGrid.rowCount; i++) {
				int[] line = levels[i];
				int[][] pixels = pixelMap[i];
				int[] blues = pixels[0];
				int[] greens = pixels[1];
				int[] reds = pixels[2];
				for (int j = 0; j < AsyncRequestWorker.pendingState; j++) {
					int word = line[j];
					// Shift distances use only their low five bits, so these are shifts by 4, 4
					// and 12, and each 8-bit field ends up times 16, in 0 to 4080. For word
					// 0x123456, channel 2 gets 0x560, channel 1 gets 0x340 and channel 0 gets
					// 0x120.
					reds[j] = Cache.bitAnd(4080, word << 384271300);
					greens[j] = Cache.bitAnd(65280, word) >> -1435786268;
					blues[j] = Cache.bitAnd(4080, word >> 1084632396);
				}
			}
			return layers;
		}
		return layers;
	}

	/**
	 * The list is built once and cached in Resource.regionBounds. It is built even when i is not 0,
	 * but only i == 0 returns it.
	 */
	static final RegionBounds[] getResolutionList(int i) {
		if (Resource.regionBounds == null) {
			RegionBounds[] regionArray = ModeListTextureOperation.listDisplayModes(DisplayContext.displayManager, 19304);
			RegionBounds[] regionCopy = new RegionBounds[regionArray.length];
			int total = 0;
			int platform = StartupLoader.preferences.screenMode.getState(43);
			for (int j = 0; j < regionArray.length; j++) {
				RegionBounds region = regionArray[j];
				// An entry is kept only when offsetY is 0 or less, or 24 or more, and its size is
				// at least 800 by 600. Screen mode state 2 allows only 800 by 600, and state 1
				// caps the size at 1024 by 768.
				if ((~region.offsetY >= -1 || ~region.offsetY <= -25) && region.widthHint >= 800 && region.heightHint >= 600
						&& (~platform != -3 || ~region.widthHint >= -801 && ~region.heightHint >= -601)
						&& (~platform != -2 || region.widthHint <= 1024 && ~region.heightHint >= -769)) {
					// Keep one entry per size, preferring the larger offsetY
					int k = 0;
					while (true) {
						if (k >= total) {
							regionCopy[total] = region;
							total++;
							break;
						}

						RegionBounds regionOther = regionCopy[k];
						if (~regionOther.widthHint == ~region.widthHint && ~region.heightHint == ~regionOther.heightHint) {
							if (regionOther.offsetY < region.offsetY) {
								regionCopy[k] = region;
							}
							break;
						}
						k++;
					}
				}
			}
			Resource.regionBounds = new RegionBounds[total];
			// The kept entries are copied into an array of exact length and sorted by width times
			// height, for example 786432 for 1024 by 768.
			ArrayCopier.copy(regionCopy, 0, Resource.regionBounds, 0, total);
			int[] areas = new int[Resource.regionBounds.length];
			for (int l = 0; l < Resource.regionBounds.length; l++) {
				RegionBounds mode = Resource.regionBounds[l];
				areas[l] = mode.widthHint * mode.heightHint;
			}
			SortUtils.sortByKeys((byte) -38, Resource.regionBounds, areas);
		}
		if (i != 0) {
			return null;
		}
		resolutionListCount++;
		return Resource.regionBounds;
	}

	public static void releaseStatics(boolean all) {
		cache2 = null;
		if (all) {
			keyStates = null;
		}
		keyStates = null;
		cache = null;
	}
}
