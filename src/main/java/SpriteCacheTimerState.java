/*
 * Pairs a noise buffer writer, which stores each sample as 0xff followed by a scaled value, with
 * static client helpers. These resize graphics to a canvas, read a region-load packet into
 * per-region key and archive arrays, and select a pending target.
 */
import java.awt.Canvas;
import java.awt.Dimension;

final class SpriteCacheTimerState extends CachingTimerState {
	private byte[] bytes;
	static int writeCount;
	static int writeByteCount;
	static int seedCount = 100;
	static int loadCount;
	static int releaseCount;
	static int paintCount;
	static ViewConfig viewConfig;

	public SpriteCacheTimerState() {
		super(8, 5, 8, 8, 2, 0.1F, 0.55F, 3.0F);
	}

	static final void paintCanvas(Canvas canvas, byte guard) {
		if (guard >= 105) {
			releaseCount++;
			Dimension dimension = canvas.getSize();
			ViewSizer.setViewSize(-2, dimension.height, dimension.width);
			// Mode 1 resizes to the window width; any other mode uses the fixed-size values.
			if (WindowModeState.lastMode == 1)
				GraphicsHolder.graphics.resize(canvas, WindowWidth.windowWidth, RecordLoader.unusedCounter2);
			else
				GraphicsHolder.graphics.resize(canvas, FixedSizeHolder.unusedCounterA, TileEntry.pendingCount);
		}
	}

	public static void releaseSpriteCache(byte seed) {
		int check = 30 / ((seed - 39) / 58);
		SpriteCacheTimerState.viewConfig = null;
	}

	static final void loadRegions(int mode) {
		RegionCounter.regionCount = 0;
		if (mode != 100)
			SpriteCacheTimerState.seedCount = -33;
		loadCount++;
		// ~b == -2 means the first byte equals 1.
		boolean flagA = ~BufferReader.reader.readUnsignedByte(-125) == -2;
		int plane = BufferReader.reader.readUnsignedByte(-119);
		int originX = BufferReader.reader.readUnsignedShort(0);
		int originY = BufferReader.reader.readInt(-16516);
		GlobalTables.clearLocTable((byte) 52);
		LevelHolder.setLevel(plane, -2);
		// Each region contributes four ints of keys, or 16 bytes, so the row count follows from
		// the bytes left in the packet.
		int chunkRows = (-BufferReader.reader.position + PacketTimer.length) / 16;
		RegionKeys.keys = new int[chunkRows][4];
		for (int row = 0; row < chunkRows; row++) {
			for (int col = 0; col < 4; col++)
				RegionKeys.keys[row][col] = BufferReader.reader.readInt(mode - 16616);
		}
		TerrainFiles.terrain = new byte[chunkRows][];
		TerrainIds.archiveIds = new int[chunkRows];
		SecondaryLocationIds.archiveIds = new int[chunkRows];
		LoadState.locations = new byte[chunkRows][];
		InputStreamStub.locationArchiveIds = new int[chunkRows];
		SecondaryTerrainFiles.terrain = new byte[chunkRows][];
		RegionList.regionIds = new int[chunkRows];
		ItemDefinitionLoader.secondaryLocations = new byte[chunkRows][];
		SecondaryTerrainIds.archiveIds = new int[chunkRows];
		ExtraMapFiles.data = null;
		ExtraMapIds.archiveIds = null;
		// chunkRows is reused as the write index; the loops below must not produce more regions
		// than the key rows read above, or the arrays overflow.
		chunkRows = 0;
		// Region bounds are (origin ± (size >> 4)) / 8, inclusive, since ~hi <= ~regionX means
		// regionX <= hi; for example, originX 3200 with mapSize 104 gives regions 399 and 400.
		for (int regionX = (-(ByteStore.mapSize >> -1793967292) + originX) / 8; ~(((ByteStore.mapSize
				>> 2054586500) + originX) / 8) <= ~regionX; regionX++) {
			for (int regionY = (-(SceneSize.mapLength >> 529122660) + originY) / 8; ~(((SceneSize.mapLength
					>> 1958464964) + originY) / 8) <= ~regionY; regionY++) {
				// The shift count masks to 8, so the id is regionX * 256 + regionY.
				RegionList.regionIds[chunkRows] = (regionX << 1418848744) - -regionY;
				TerrainIds.archiveIds[chunkRows] = MenuBuilder.fileSystem.getFileIndex(false, "m" + regionX + "_" + regionY);
				InputStreamStub.locationArchiveIds[chunkRows] = MenuBuilder.fileSystem.getFileIndex(false, "l" + regionX + "_" + regionY);
				SecondaryTerrainIds.archiveIds[chunkRows] = MenuBuilder.fileSystem.getFileIndex(false, "um" + regionX + "_" + regionY);
				SecondaryLocationIds.archiveIds[chunkRows] = MenuBuilder.fileSystem.getFileIndex(false, "ul" + regionX + "_" + regionY);
				chunkRows++;
			}
		}
		MapRegionLoader2.loadArea((byte) -87, originY, flagA, originX, 11);
	}

	final byte[] allocateBuffer(int width, int height, boolean flag, int depth) {
		SpriteCacheTimerState.writeCount++;
		// Two bytes per sample, matching writeByte's 2 * index layout.
		this.bytes = new byte[2 * (depth * width * height)];
		if (flag)
			SpriteCacheTimerState.viewConfig = null;
		this.renderNoise(width, depth, !flag, height);
		return this.bytes;
	}

	static final void setPendingTarget(int kind, int x, int y, ObjectDefinition target) {
		if (kind == -8674) {
			SpriteCacheTimerState.paintCount++;
			if (TargetSlot.target == null && !ClientFlags.disabled && target != null
					&& TextInputState.resolveTarget(-24216, target) != null) {
				TargetSlot.target = target;
				DragTarget.target = TextInputState.resolveTarget(kind - 15542, target);
				BiasState.lastBias = 0;
				ActorBase.flag = false;
				TargetPosition.targetX = x;
				TargetPosition.targetY = y;
			}
		}
	}

	@Override
	final void writeByte(byte value, int index, byte unused) {
		SpriteCacheTimerState.writeByteCount++;
		int pos = index * 2;
		this.bytes[pos++] = -1;
		int check = 15 % ((78 - unused) / 43);
		int unsigned = 0xff & value;
		// The shift count masks to 5, so 255 becomes 765 >> 5 = 23 and the stored value stays
		// within 0..23.
		this.bytes[pos] = (byte) (unsigned * 3 >> -1192217339);
	}
}
