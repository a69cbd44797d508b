/*
 * Runs client startup as a chain of stages, doing one stage's work per call of advanceLoading,
 * picked by comparing LoadingStage.current with each stage constant in turn. Early stages open
 * archive file systems and wait on their download percentages. Middle stages build the definition
 * loaders from those archives and set caching and load policies. The last stage stops the loader
 * thread, drops loading-screen objects, saves preferences and switches toolkit. Stages pass
 * results to each other only through static fields, so a later stage relies on an earlier one
 * having set them; isSessionReady can run one step before testing key and index.
 */
import jagex3.jagmisc.jagmisc;

/**
 * Drives client startup one stage at a time. Each call of advanceLoading does only the work for
 * the stage held in LoadingStage.current. A call that ends early returns a progress
 * percentage for that stage and never reaches LoadingStage.finishStep at the bottom.
 */
final class StartupLoader {
    /**
     * Counts calls of advanceLoading; it is bumped before any stage work, so calls that return a
     * progress value early are counted too.
     */
    static int tickCount;
    static int retryCount;
    /**
     * Preferences read and written by advanceLoading through roleState, scriptState, sessionFlags,
     * desiredToolkit and windowMode; advanceLoading dereferences it on entry, so it must be set
     * before the first call, and resetSession sets it to null.
     */
    static StateOwner preferences;
    /**
     * Counts calls of isSessionReady, whether or not that call advances loading.
     */
    static int checkCount;

    /**
     * Clears the shared preferences. The division throws ArithmeticException when salt is between -75
     * and 39, because the divisor then truncates to zero. A salt of 68 gives a divisor of -86 / 58
     * = -1.
     */
    public static void resetSession(int salt) {
        preferences = null;
        int unused = 49 % ((-18 - salt) / 58);
    }

    /**
     * Returns a progress percentage for a stage that is not done yet, or the value of
     * LoadingStage.finishStep once the current stage's work completes. seed is passed through,
     * offset or XORed into several callee arguments, so the same stage can call a callee with
     * different values depending on seed.
     */
    static final int advanceLoading(int seed) {
        // Only while role value 43 is 0 does the key scan run; the first matching loader calls
        // setValue with 1 on roleState, raises StartupFlags.keyPressed, and break ends the scan.
        if (preferences.roleState.getRoleValue(43) == 0) {
            // ~tableIndex < ~i is the same test as i < tableIndex, because bitwise complement
            // reverses order, so loaders 0 to tableIndex - 1 are checked.
            for (int i = 0; ~EdgeDetectOperation.tableIndex < ~i; i++) {
                // 's' or 'S' pressed
                if (~OverlayLoader.loaders[i].readChar((byte) 123) == -116 || OverlayLoader.loaders[i].readChar((byte) -81) == 'S') {
                    preferences.setValue(true, 1, preferences.roleState);
                    StartupFlags.keyPressed = true;
                    break;
                }
            }
        }
        tickCount++;
        if (LoadingStage.memoryCheck == LoadingStage.current) {
            Runtime runtime = Runtime.getRuntime();
            // Used heap in KiB, found as totalMemory minus freeMemory divided by 1024.
            int heapKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
            long now = Clock.now(false);
            // The first memory-check call records startTime, and the five-second window below is
            // measured from it.
            if (TimeHolder.startTime == 0L) {
                TimeHolder.startTime = now;
            }
            // Holds the stage while more than 16384 KiB of heap is in use, but only during the
            // first 5000 ms; once that window has passed the stage goes on whatever the heap size.
            if (heapKb > 16384 && -TimeHolder.startTime + now < 5000L) {
                // ~(now - lastGcTime) < -1001 means now - lastGcTime > 1000, so System.gc runs at
                // most once a second while waiting. For example, lastGcTime 2000 and now 3001
                // triggers it, but now 3000 does not.
                if (~(now + -AlternateState.lastGcTime) < -1001L) {
                    System.gc();
                    AlternateState.lastGcTime = now;
                }
                // Returning 0 leaves the stage unfinished, so it is tried again on the next call.
                return 0;
            }
        }
        if (LoadingStage.current == LoadingStage.fetchChecksums) {
            // Built once and kept in a static field, so a retried fetch reuses the same
            // SecureIndex instead of building a new one.
            if (SecureIndexHolder.secureIndex == null) {
                SecureIndexHolder.secureIndex = new SecureIndex(ClientKeys.rsaKey, KeyHolderB.exponentKey, EntityListB.modulusValue, RenderContextImpl.exponentValue);
            }
            // While loadIndex returns false the stage reports 0 and repeats; the renderer setup
            // and archive opening below run only after it returns true.
            if (!SecureIndexHolder.secureIndex.loadIndex(true)) {
                return 0;
            }
            PacketHandler.initRenderer(0, true, null, 3);
            // The flag is the negation of decodeAndApplyConfig's result. It picks archive 34
            // instead of 32 here and in the next stage's percentage, and either archive ends up in
            // ArraySorter.archive32.
            LoadingScreenConfig.useAlternateArchive = !BufferedResourceRequest.decodeAndApplyConfig((byte) 81);
            ArraySorter.archive32 = ResourceCache.createFileSystem(false, LoadingScreenConfig.useAlternateArchive ? 34 : 32, true, 1);
            EntityListB.archive33 = ResourceCache.createFileSystem(false, 33, true, 1);
            LoadingArchives.archive13 = ResourceCache.createFileSystem(false, 13, true, 1);
        }
        if (LoadingStage.loadingScreenArchives == LoadingStage.current) {
            // When archive 33 is fully loaded its own percentage is replaced by 100 in the sum
            // below.
            boolean ready = EntityListB.archive33.isFullyLoaded((byte) 114);
            int total = Platform.archiveLoaders[33].getLoadPercent((byte) -113);
            total += Platform.archiveLoaders[LoadingScreenConfig.useAlternateArchive ? 34 : 32].getLoadPercent((byte) -119);
            total += Platform.archiveLoaders[13].getLoadPercent((byte) -122);
            total += ready ? 100 : EntityListB.archive33.getLoadPercent((byte) -123);
            // ~total != -401 is total != 400. Four percentages reach 400 only when all are 100;
            // otherwise their average is returned, e.g. 100 + 100 + 50 + 70 = 320 gives 80.
            if (~total != -401) {
                return total / 4;
            }
            LoadingIndexInfo.loadingArchiveIndex = ArraySorter.archive32.getIndexValue((byte) 108);
            MinimapPainter.spareCounter = EntityListB.archive33.getIndexValue((byte) 124);
            TextLookup.loadFileIndices(ArraySorter.archive32, -3);
            int value = preferences.scriptState.getValue((byte) 43);
            GameCanvas.loadingScreenSet = new PacketTimer(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, EntityListB.archive33);
            // Looks up screen ids for the script value; an empty result falls back to the ids for
            // value 0.
            int[] ids = GameCanvas.loadingScreenSet.getScreenIds(value, -29149);
            if (ids.length == 0) {
                ids = GameCanvas.loadingScreenSet.getScreenIds(0, -29149);
            }
            WindowWidth windowWidth = new WindowWidth(ArraySorter.archive32, LoadingArchives.archive13);
            // If both lookups are empty, loadingScreens is left unchanged, and loadingScreenReady
            // skips its wait when that array is null or empty.
            if (ids.length > 0) {
                CameraRotation.loadingScreens = new FadeControl[ids.length];
                for (int i = 0; i < CameraRotation.loadingScreens.length; i++) {
                    CameraRotation.loadingScreens[i] = new FadeSettings(GameCanvas.loadingScreenSet.getScreen((byte) 110, ids[i]), windowWidth);
                }
            }
        }
        if (LoadingStage.prepareLoadingScreen == LoadingStage.current) {
            VoronoiNoiseOp.setFileSystems(LoadingArchives.archive13, ArraySorter.archive32, ResourceOptions.getOption(true), (byte) -76);
        }
        if (LoadingStage.loadingScreenProgress == LoadingStage.current) {
            int a = PlaneOverlapTest.getLoadedBytes(103);
            int b = EdgeScanner.getTableSizeBytes((byte) -118);
            // ~a > ~b means a < b. While fewer bytes are loaded than the table size, the stage
            // returns a * 100 / b, e.g. 300 of 1200 gives 25.
            if (~a > ~b) {
                return a * 100 / b;
            }
        }
        if (LoadingStage.loadingScreenReady == LoadingStage.current) {
            // ~length < -1 means length > 0.
            if (CameraRotation.loadingScreens != null && ~CameraRotation.loadingScreens.length < -1) {
                // ~x > -101 means x < 100, so the first screen must report at least 100, with seed
                // ^ 45 as its argument, before the stage goes on.
                if (~CameraRotation.loadingScreens[0].computeIndex(seed ^ 45) > -101) {
                    return 0;
                }
                // ~length < -2 means length > 1. The second screen is waited on only when the
                // screen set reports requiresAll.
                if (~CameraRotation.loadingScreens.length < -2 && GameCanvas.loadingScreenSet.requiresAll((byte) -66) && CameraRotation.loadingScreens[1].computeIndex(17) < 100) {
                    return 0;
                }
            }
            ClipMinY.applyGraphics(GraphicsHolder.graphics, (byte) -6);
            InvertOperation.loadCaches(GraphicsHolder.graphics, false);
            ViewportLayout.setGameState(1, seed - 11239);
        }
        if (LoadingStage.createGrids == LoadingStage.current) {
            // ~i > -5 is i < 4, so collision maps 0 to 3 are created, each built from mapWidth and
            // mapSize.
            for (int i = 0; ~i > -5; i++) {
                SceneStatics.collisionMaps[i] = ToggleSetting.createCollisionMap(MapConfig.mapWidth, ByteStore.mapSize, seed + 118);
            }
        }
        // Opens archives 0 to 12, 14 to 31 and 36; 13, 32 or 34, and 33 were opened in
        // fetchChecksums. The first argument is true only for 5, 6, 23, 26, 28, 30, 31 and 36, and
        // the last argument is 2 only for 36.
        if (LoadingStage.current == LoadingStage.openArchives) {
            SpriteArchive.archive8 = ResourceCache.createFileSystem(false, 8, true, 1);
            BaseArchives.archive0 = ResourceCache.createFileSystem(false, 0, true, 1);
            PacketHandler.fileSystem = ResourceCache.createFileSystem(false, 1, true, 1);
            ConfigArchives.archive2 = ResourceCache.createFileSystem(false, 2, true, 1);
            RenderLayer.archive3 = ResourceCache.createFileSystem(false, 3, true, 1);
            Archive4Holder.archive4 = ResourceCache.createFileSystem(false, 4, true, 1);
            MenuBuilder.fileSystem = ResourceCache.createFileSystem(true, 5, true, 1);
            RenderContext.archive6 = ResourceCache.createFileSystem(true, 6, true, 1);
            ArchiveRegistry.archive7 = ResourceCache.createFileSystem(false, 7, true, 1);
            ImageSource.archive9 = ResourceCache.createFileSystem(false, 9, true, 1);
            SpawnDescriptor.archive10 = ResourceCache.createFileSystem(false, 10, true, 1);
            ByteBufferHolder.archive11 = ResourceCache.createFileSystem(false, 11, true, 1);
            MinimapTileDefinition.fileSystem = ResourceCache.createFileSystem(false, 12, true, 1);
            Archive14Holder.archive14 = ResourceCache.createFileSystem(false, 14, true, 1);
            Archive15Holder.archive15 = ResourceCache.createFileSystem(false, 15, true, 1);
            BufferData.archive16 = ResourceCache.createFileSystem(false, 16, true, 1);
            Archive17Holder.archive17 = ResourceCache.createFileSystem(false, 17, true, 1);
            ClientCache.fileSystem = ResourceCache.createFileSystem(false, 18, true, 1);
            ItemDefinitionNode.archive19 = ResourceCache.createFileSystem(false, 19, true, 1);
            Archive20Holder.archive20 = ResourceCache.createFileSystem(false, 20, true, 1);
            Archive21Holder.archive21 = ResourceCache.createFileSystem(false, 21, true, 1);
            ErrorLogger.archive22 = ResourceCache.createFileSystem(false, 22, true, 1);
            AnimationUtils.archive23 = ResourceCache.createFileSystem(true, 23, true, 1);
            CachedDefinition.archive24 = ResourceCache.createFileSystem(false, 24, true, 1);
            Archive25Holder.archive25 = ResourceCache.createFileSystem(false, 25, true, 1);
            DefaultSceneArray.archive26 = ResourceCache.createFileSystem(true, 26, true, 1);
            ResourceCache3.defaultFileSystem = ResourceCache.createFileSystem(false, 27, true, 1);
            ViewportType.fileSystem = ResourceCache.createFileSystem(true, 28, true, 1);
            ConfigArchives.archive29 = ResourceCache.createFileSystem(false, 29, true, 1);
            Archive30Holder.archive30 = ResourceCache.createFileSystem(true, 30, true, 1);
            ScriptCounterSeven.archive31 = ResourceCache.createFileSystem(true, 31, true, 1);
            EnvironmentInfo.archive36 = ResourceCache.createFileSystem(true, 36, true, 2);
        }
        if (LoadingStage.current == LoadingStage.archiveProgress) {
            int sum = 0;
            // ~i > -38 is i < 38, so loader slots 0 to 37 are summed and null slots are skipped.
            // Each loader adds its percentage times its weight divided by 100, truncated per
            // archive, and the stage finishes only when the total is exactly 100.
            for (int i = 0; ~i > -38; i++) {
                if (Platform.archiveLoaders[i] != null) {
                    sum += (Platform.archiveLoaders[i].getLoadPercent((byte) -119) * TimerState.archiveWeights[i]) / 100;
                }
            }
            if (sum != 100) {
                // ~noneIndex > -1 means noneIndex < 0; in that case the sum at the first
                // unfinished call is recorded as the baseline.
                if (~ObjectHandle.noneIndex > -1) {
                    ObjectHandle.noneIndex = sum;
                }
                // Rescales progress so it starts at 0 from the baseline: with baseline 40 and sum
                // 70, this gives 100 * 30 / 60 = 50.
                return (100 * (-ObjectHandle.noneIndex + sum)) / (-ObjectHandle.noneIndex + 100);
            }
            CameraState.loadSpriteIndices(-80, SpriteArchive.archive8);
            VoronoiNoiseOp.setFileSystems(LoadingArchives.archive13, SpriteArchive.archive8, ResourceOptions.getOption(true), (byte) -78);
        }
        if (LoadingStage.initEngine == LoadingStage.current) {
            // ~currentIndex == 0 means currentIndex == -1, so the name lookup in archive 6 happens
            // only while no index has been stored.
            if (~CacheManager.currentIndex == 0) {
                CacheManager.currentIndex = RenderContext.archive6.getFileIndex(false, "scape main");
            }
            EdgeDetectOperation.initEngine(seed);
            // The sound loader: synthesised sounds (archive 4) and Vorbis samples (archive 14).
            BufferQueueStream.loader = new CacheLoader(Archive4Holder.archive4, Archive14Holder.archive14);
            ViewportLayout.setGameState(2, -11239);
        }
        if (LoadingStage.current == LoadingStage.prepareArchive30) {
            ArchiveInitializer.initialize(GlCubeMapTexture.signLink, (byte) -124, Archive30Holder.archive30);
        }
        if (seed != 0) {
            resetSession(68);
        }
        if (LoadingStage.loadArchive28 == LoadingStage.current) {
            // Values below 100 are returned as this stage's progress; the data files of archive 28
            // are read only once it reaches 100.
            int status = MinimapFlag.getLoadProgress(90);
            if (status < 100) {
                return status;
            }
            PrimaryDataLoader.loadData(3, ViewportType.fileSystem.getFile(1, 123));
            SecondaryDataLoader.loadData(seed ^ 0xffffffd1, ViewportType.fileSystem.getFile(3, 116));
            LuminanceFormats.errorReporter = new ErrorReporter(ViewportType.fileSystem);
        }
        if (LoadingStage.current == LoadingStage.createLoaders) {
            // ~requiredFileId != 0 means requiredFileId != -1, so with -1 the archive 7 check is
            // skipped. Each wait returns 99 rather than 0.
            if (~FrameUtil.requiredFileId != 0 && !ArchiveRegistry.archive7.isFileReady(FrameUtil.requiredFileId, 0, 1)) {
                return 99;
            }
            // The huffman table of archive 10, read below, is fetched first too.
            if (!SpawnDescriptor.archive10.isFileReady("huffman", (byte) 0)) {
                return 99;
            }
            // Builds the definition loaders. Most take loaderContext and lastSetValue plus one or
            // more archives, chiefly archive 2; ItemDefinitionLoader also needs
            // ModelDefinitions.definitions, so that must be built first.
            TextureState.textureSource = new ImageSource(DefaultSceneArray.archive26, ImageSource.archive9, SpriteArchive.archive8);
            ModelDefinitions.definitions = new ModelDefinitions(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            DefinitionCacheHolder.definitionCache = new DefinitionCache(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2, LuminanceFormats.errorReporter);
            DefinitionLoaderHolder.definitionLoader = new DefinitionLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2, SpriteArchive.archive8);
            SpeedHolder.speed = new Speed(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, Archive17Holder.archive17);
            TextureCube.overlayLoader = new OverlayLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            UnderlayHolder.underlayLoader = new UnderlayLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            GroupLoaderHolder.groupLoader = new GroupLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2, SpriteArchive.archive8);
            GameContextHolder.gameContext = new GameContext(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2, ArchiveRegistry.archive7);
            SpellCheckerHolder.spellChecker = new SpellChecker(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            CollisionMap.sharedMap = new MapCache(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            DefinitionStore.locDefinitions = new LocDefinitionLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, true, BufferData.archive16, ArchiveRegistry.archive7);
            MapFunctions.definitions = new SceneAttach(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2, SpriteArchive.archive8);
            RenderLayer.cacheManager = new CacheManager(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2, SpriteArchive.archive8);
            LoaderRegistry.textureSums = new TextureSums(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, true, ClientCache.fileSystem, ArchiveRegistry.archive7);
            DefinitionStore.itemDefinitionLoader = new ItemDefinitionLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, true, ModelDefinitions.definitions, ItemDefinitionNode.archive19, ArchiveRegistry.archive7);
            DisplayListCache.cache = new ResourceCache4(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            AngleMath.animationLoader = new ResourceCache3(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, Archive20Holder.archive20, BaseArchives.archive0, PacketHandler.fileSystem);
            DirtyFlagsHolder.dirtyFlags = new DirtyFlags(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            DefinitionSetHolder.definitionSet = new DefinitionSet(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            DefinitionStores.modelStore = new ResourceCache2(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, Archive21Holder.archive21, ArchiveRegistry.archive7);
            OverlayDefinition.objectCacheLoader = new ObjectCacheLoader(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            SpriteCacheTimerState.viewConfig = new ViewConfig(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            SlotTableHolder.slotTable = new SlotTable(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            StateHolderRegistry.stateHolder = new StateHolder(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ErrorLogger.archive22);
            TileCheckerHolder.tileChecker = new TileChecker(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            TaskSlot.currentTask = new ScriptCounterSeven(RecordHolder.loaderContext, DeveloperConsole.lastSetValue, ConfigArchives.archive2);
            VarpHolder.clientVarps = new PlayerVariables(new VarbitLoader(ConfigArchives.archive2));
            StringSource.loadStrings(ArchiveRegistry.archive7, RenderLayer.archive3, (byte) -48, LoadingArchives.archive13, SpriteArchive.archive8);
            WidgetDecoder.setFileSystem(true, ConfigArchives.archive29);
            ConfigState.archivePair = new ArchivePair(DeveloperConsole.lastSetValue, CachedDefinition.archive24, Archive25Holder.archive25);
            RendererNode.selectionState = new SelectionState(DeveloperConsole.lastSetValue, CachedDefinition.archive24, Archive25Holder.archive25, new TextLookup());
            MinimapPainter.initSineTables((byte) -127);
            // ~x == -1 means x == 0, so flag 91 is passed true exactly when session flag value 43
            // is 0.
            DefinitionStore.locDefinitions.setFlag(91, ~preferences.sessionFlags.getValue((byte) 43) == -1);
            ArchiveRegistryHolder.registry = new ArchiveRegistry();
            SceneState.refresh((byte) 22);
            Archive27Loader.load(ResourceCache3.defaultFileSystem, 124);
            TextureSetup.setup(ArchiveRegistry.archive7, true, TextureState.textureSource);
            // Reads the huffman file by name from archive 10 only after the readiness check above
            // has passed, so the read does not wait.
            MinimapPainter painter = new MinimapPainter(SpawnDescriptor.archive10.getFileByName("", 0, "huffman"));
            FlagSetting.setListener((byte) 103, painter);
            // Any Throwable from jagmisc.init is caught and ignored, so startup continues whether
            // or not it succeeds.
            try {
                jagmisc.init();
            } catch (Throwable e) {
            }
            HandleHolder.handle = EdgeDetectOperation.createAudio((byte) 3);
            HardwareProfile.systemInfo = new HardwareProfile(true, GlCubeMapTexture.signLink);
        }
        if (LoadingStage.loaderProgress == LoadingStage.current) {
            // Uses the same a < b pattern as loadingScreenProgress, returning available * 100 /
            // needed until available reaches needed.
            int available = ArchiveStatus.countAvailableIndexes(SpriteArchive.archive8, (byte) -53) + ArgumentType.getExtraCount(seed, true);
            int needed = MonochromeTextureOperation.getSixteen(seed + 16) + EdgeScanner.getTableSizeBytes((byte) -123);
            if (~available > ~needed) {
                return (available * 100) / needed;
            }
        }
        if (LoadingStage.current == LoadingStage.initDefinitions) {
            DisplayConfig.applyDefinitions(AnimationUtils.archive23, TextureCube.overlayLoader, UnderlayHolder.underlayLoader, DefinitionStore.locDefinitions, MapFunctions.definitions, RenderLayer.cacheManager, ArchiveRegistryHolder.registry);
        }
        if (LoadingStage.initSlots == LoadingStage.current) {
            // The index and flag arrays are sized by the slot table count, and the string array by
            // the view config entry count.
            SmoothAngle.indexBuffer = new int[SlotTableHolder.slotTable.count];
            SlotFlags.enabled = new boolean[SlotTableHolder.slotTable.count];
            StringTableHolder.strings = new String[SpriteCacheTimerState.viewConfig.entryCount];
            for (int i = 0; i < SlotTableHolder.slotTable.count; i++) {
                // ~mode == -1 means mode == 0. Such slots are marked enabled and bump
                // ScriptEventType.nextIndex once each, while every slot's index entry starts at
                // -1.
                if (~SlotTableHolder.slotTable.getSlot(i, false).mode == -1) {
                    SlotFlags.enabled[i] = true;
                    ScriptEventType.nextIndex++;
                }
                SmoothAngle.indexBuffer[i] = -1;
            }
            FieldDecoder.loadArchive(-1);
            GlRenderbuffer.unusedCounter3 = RenderLayer.archive3.getFileIndex(false, "loginscreen");
            SecondaryRenderContext.lobbyScreenIndex = RenderLayer.archive3.getFileIndex(false, "lobbyscreen");
            // seed ^ 22369 equals 22369 only when seed is 0. Archives 6 and 8 get the XORed value,
            // while archives 5, 13, 10 and 3 get 22369 directly.
            MenuBuilder.fileSystem.configureCaching(false, true, 22369);
            RenderContext.archive6.configureCaching(true, true, seed ^ 22369);
            SpriteArchive.archive8.configureCaching(true, true, seed ^ 22369);
            LoadingArchives.archive13.configureCaching(true, true, 22369);
            SpawnDescriptor.archive10.configureCaching(true, true, 22369);
            RenderLayer.archive3.configureCaching(true, true, 22369);
            LoadState.archivesReady = true;
            // Sets loadPolicy 2 on archives 2, 17, 16, 18, 19, 20 and 21.
            ConfigArchives.archive2.loadPolicy = 2;
            Archive17Holder.archive17.loadPolicy = 2;
            BufferData.archive16.loadPolicy = 2;
            ClientCache.fileSystem.loadPolicy = 2;
            ItemDefinitionNode.archive19.loadPolicy = 2;
            Archive20Holder.archive20.loadPolicy = 2;
            Archive21Holder.archive21.loadPolicy = 2;
        }
        if (LoadingStage.loginScreenReady == LoadingStage.current) {
            // Returns 0 until loadGroupCache succeeds for the login screen index found in
            // initSlots.
            if (!ToolkitSetting.loadGroupCache(seed + 113, GlRenderbuffer.unusedCounter3)) {
                return 0;
            }
            // Scans every definition in the group instead of stopping at the first missing file.
            // Afterwards it returns 0 if any definition with optionType 5 and an animationId other
            // than -1 has that file not yet ready in archive 8.
            boolean allLoaded = true;
            int index = 0;
            while (true) {
                if (index >= ResourceCache.objectDefinitions[GlRenderbuffer.unusedCounter3].length) {
                    if (!allLoaded) {
                        return 0;
                    }
                    break;
                }
                ObjectDefinition def = ResourceCache.objectDefinitions[GlRenderbuffer.unusedCounter3][index];
                if (def.optionType == 5 && def.animationId != -1 && !SpriteArchive.archive8.isFileReady(def.animationId, 0, seed + 1)) {
                    allLoaded = false;
                }
                index++;
            }
        }
        if (LoadingStage.prepareScene == LoadingStage.current) {
            BufferedResourceRequest.reloadScene(true, 50);
        }
        if (LoadingStage.finish == LoadingStage.current) {
            // Shuts down ModelLoader.loader, then waits for TileChecker.loaderThread to end. An
            // interrupted wait returns 0 before any reference is cleared, so the whole finish
            // stage repeats on the next call.
            ModelLoader.loader.shutdown(true);
            try {
                TileChecker.loaderThread.join();
            } catch (InterruptedException interruptedexception) {
                return 0;
            }
            // Nulls the loading-screen archives, screens and screen set together with the loader
            // thread and model loader references.
            EntityListB.archive33 = null;
            CameraRotation.loadingScreens = null;
            TileChecker.loaderThread = null;
            ArraySorter.archive32 = null;
            GameCanvas.loadingScreenSet = null;
            ModelLoader.loader = null;
            EdgeScanner.resetCache(-124);
            // roleActive is read before setValue changes roleState, so it holds the role value
            // from before this stage.
            StartupFlags.roleActive = preferences.roleState.getRoleValue(43) == 1;
            preferences.setValue(true, 1, preferences.roleState);
            if (!StartupFlags.roleActive) {
                // ~m > -513 is m < 513 and ~m != -1 is m != 0. So when toolkit flag 0 is set and
                // reported memory is below 513 MB and not 0, setValue is called with 0 on
                // desiredToolkit; when roleActive is set, that call is made unconditionally.
                if (preferences.desiredToolkit.isFlagSet(0) && ~HardwareProfile.systemInfo.totalMemoryMb > -513 && ~HardwareProfile.systemInfo.totalMemoryMb != -1) {
                    preferences.setValue(true, 0, preferences.desiredToolkit);
                }
            } else {
                preferences.setValue(true, 0, preferences.desiredToolkit);
            }
            // Saves preferences after the role and toolkit updates and before the toolkit switch
            // reads desiredToolkit.
            PreferencesWriter.save(-2);
            // When roleActive is set, the switch uses toolkit 0; otherwise it uses the desired
            // toolkit state.
            if (!StartupFlags.roleActive) {
                ToolkitSwitcher.switchToolkit(false, (byte) 107, preferences.desiredToolkit.getState(43));
            } else {
                ToolkitSwitcher.switchToolkit(false, (byte) 109, 0);
            }
            AlternateApplier.apply(false, true, preferences.windowMode.getAlternateValue(43), -1, -1);
            // Repeats the two graphics calls from loadingScreenReady after the toolkit switch and
            // window-mode change, then loads sprites from archive 8 with the same graphics.
            ClipMinY.applyGraphics(GraphicsHolder.graphics, (byte) -6);
            InvertOperation.loadCaches(GraphicsHolder.graphics, false);
            BufferPool.loadSprites(SpriteArchive.archive8, -72, GraphicsHolder.graphics);
            BitTest.initTables(TableSource.tables, 5689);
        }
        // Reached only when no stage returned early; finishStep's result becomes the method's
        // result.
        return LoadingStage.finishStep(-113);
    }

    /**
     * When advance is true, runs one advanceLoading step with seed -115 first and discards its
     * progress value. Returns true when either hasMaskBits or MenuRule.matches accepts key and
     * index, and the second check runs only if the first fails.
     */
    static final boolean isSessionReady(int index, boolean advance, int key) {
        if (advance) {
            advanceLoading(-115);
        }
        checkCount++;
        if (!DefaultOffStateHandler.hasMaskBits(key, 51, index) && !MenuRule.matches(-21797, key, index)) {
            return false;
        }
        return true;
    }
}
