/**
 * Produces a monochrome texture row from the slope of its single child: for each pixel it compares
 * the neighbours above and below and left and right, and turns the steepness into a fixed-point
 * value that is 0 on flat input and grows toward 4096 as the slope steepens. The only stored
 * setting is intensity, decoded as parameter 0, which scales both differences. The class also
 * holds static audio helpers: createAudio and decodeSetting can both run initEngine, which builds
 * the two sound mixers and the sample-rate converter. selectDetailLevel maps a score to a detail
 * level and then saves preferences.
 */
final class EdgeDetectOperation extends TextureOperation {
    static int callCount;
    static int lastBias;
    static int readCount;
    static int defaultMode = 2;
    static int createCount;

    static {
        indexTables = new int[][]{{2, 4, 6, 0}, {0, 2, 3, 5, 6, 4}, {0, 1, 4, 5}, {4, 6, 0, 2}, {2, 4, 0}, {0, 2, 4}, {6, 0, 1, 2, 4, 5}, {0, 1, 2, 4, 6, 7}, {4, 7, 6, 0}, {0, 8, 6, 1, 9, 2, 9, 4}, {2, 9, 4, 0, 8, 6}, {2, 11, 3, 7, 10, 10, 6, 6}, {2, 4, 6, 0}};
        tableIndex = 0;
    }

    /**
     * Fixed-point factor with 4096 as 1.0; it multiplies both neighbour differences before the
     * rescale by 12 bits.
     */
    private int intensity = 4096;
    static int[][] indexTables;
    static DoublyLinkedList linkedList;
    static int tableIndex;
    static int initCount;
    static int applyCount;

    @Override
    final void decodeSetting(int parameter, Streams stream, boolean reinitialise) {
        readCount++;
        // ~parameter == -1 holds only for parameter 0, so any other parameter is ignored.
        if (~parameter == -1) {
            intensity = stream.readUShort((byte) 35);
        }
        // With stream id -36 the second mixer's source id becomes -27177 + (-36) = -27213.
        if (reinitialise) {
            initEngine(-36);
        }
    }

    public EdgeDetectOperation() {
        super(1, true);
    }

    static final Audio createAudio(byte check) {
        createCount++;
        // Any check other than 3 re-runs initEngine(6) before an implementation is created.
        if (check != 3) {
            initEngine(6);
        }
        // Try each implementation in turn, falling back when one cannot be loaded
        try {
            return new PrimaryAudio();
        } catch (Throwable throwable) {
            try {
                return (Audio) Class.forName("Class6_Sub2").newInstance();
            } catch (Throwable fallbackError) {
                return new FallbackAudio();
            }
        }
    }

    /**
     * Thresholds are strict: ~score < -12001 means score > 12000, so exactly 12000 gives level 3,
     * 6000 gives 3 and 2000 gives 1; each level applies its own preset before the toolkit step.
     */
    static final int selectDetailLevel(boolean flag, int score) {
        callCount++;
        if (!flag) {
            selectDetailLevel(false, 5);
        }
        int level;
        if (~score < -12001) {
            ObjectCacheLoader.refreshAllSettings(false);
            level = 4;
        } else if (~score < -5001) {
            DetailPresets.applyHighDetail(-2);
            level = 3;
        } else if (~score < -2001) {
            level = 2;
            Cache2.applyMediumDetail((byte) -126);
        } else {
            level = 1;
            GameLoader.applyLowQuality(28_974, true);
        }
        // Toolkit 2 then becomes the one in use and the one to start with, and the preferences are
        // saved in every case.
        if (StartupLoader.preferences.toolkit
                .getState(43) != 2) {
            StartupLoader.preferences.setValue(true, 2,
                    StartupLoader.preferences.desiredToolkit);
            ToolkitSwitcher.switchToolkit(false, (byte) -115, 2);
        }
        PreferencesWriter.save(-2);
        return level;
    }

    /**
     * Stereo is on when the stereo preference state is 1 (~state == -2). Two renderers are
     * created, the first with the given stream id and the second with id 1; a new AudioMixer feeds
     * the second through source id streamId - 27177.
     */
    static final void initEngine(int streamId) {
        MapArea.setChannelLimits(
                22050,
                ~StartupLoader.preferences.stereo
                        .getState(43) == -2, -48_001, 2);
        initCount++;
        GameCanvas.soundMixer = FiveLevelStateHandler.createRenderer(22_050,
                (byte) 65, streamId, CanvasHolder.canvas,
                GlCubeMapTexture.signLink);
        CanvasView.configure(true, true, EntryFactory.createOrCopyEntry(
                -115, null));
        ResourceCache2.soundMixer = FiveLevelStateHandler.createRenderer(2048,
                (byte) 65, 1, CanvasHolder.canvas,
                GlCubeMapTexture.signLink);
        MixerHolder.mixer = new AudioMixer();
        ResourceCache2.soundMixer.setSource(-27177 + streamId,
                MixerHolder.mixer);
        RenderLayer.sampleRateConverter = new SampleRateConverter(22_050,
                Audio.sampleRate);
        FrameTimer.reset(true);
    }

    @Override
    final int[] getMonochromeOutput(boolean flag, int row) {
        applyCount++;
        if (!flag) {
            lastBias = -55;
        }
        // A clean cached row is returned as is; only a dirty row is recomputed.
        int[] output = monoRowCache.getRow(0, row);
        if (!monoRowCache.dirty) {
            return output;
        }
        // Rows wrap: heightMask & (row - 1) turns row 0 into heightMask, so the top row reads the
        // bottom one.
        int[] above = getChildRow(
                TextureGrid.heightMask & row - 1,
                -1_150_480_797,
                0);
        int[] current = getChildRow(row, -1_150_480_797, 0);
        int[] below = getChildRow(TextureGrid.heightMask & row + 1,
                -1_150_480_797, 0);
        // ~pendingState < ~x is x < pendingState, one value per column.
        for (int x = 0; ~AsyncRequestWorker.pendingState < ~x; x++) {
            int dy = intensity
                    * (-above[x] + below[x]);
            // Columns wrap through lockCount the same way, so column 0 takes column lockCount as
            // its left neighbour.
            int dx = intensity
                    * (-current[LocDefinition.lockCount & x - 1]
                    + current[LocDefinition.lockCount
                    & 1 + x]);
            // Java takes shift counts modulo 32, so each of these four shifts is >> 12, returning
            // the products to the 4096 scale.
            int scaledDx = dx >> 1_328_224_780;
            int scaledDy = dy >> 1_962_697_132;
            int dxSquared = scaledDx * scaledDx >> 431_677_420;
            int dySquared = scaledDy * scaledDy >> 1_512_231_052;
            // length is 4096 * sqrt(1 + (dx² + dy²) / 4096), and 16777216 / length is 4096 * 4096
            // / length; flat input gives length 4096, inverse 4096 and output 0.
            int length = (int) (Math.sqrt((4096 + dxSquared + dySquared)
                    / 4096.0F) * 4096.0);
            int inverse = length != 0 ? 16_777_216 / length : 0;
            output[x] = -inverse + 4096;
        }
        return output;
    }

    /**
     * The check value does not change what is cleared, since linkedList is nulled either way.
     */
    public static void releaseStatic(int check) {
        linkedList = null;
        indexTables = null;
        if (check <= 34) {
            linkedList = null;
        }
    }
}
