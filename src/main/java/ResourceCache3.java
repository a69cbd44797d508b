/**
 * Caches definitions decoded from a FileSystem and sprite objects keyed by id, in two NodeCache
 * instances (entries holds 64, sprites holds 100). getDefinition derives a group and a file from
 * the id, decodes the bytes into an ErrorWrapper, initialises it and caches it. getSprite returns
 * a cached CachedSprite only once it is ready. clearCaches, flushCaches and removeEntry act on
 * both caches, and each holds that cache's lock. Static helpers draw a renderable onto region
 * layers, list every Cache and cancel a pending load by handle.
 */
final class ResourceCache3 {
	/** The option of the scene menu's walk entry (opcode 8). */
	static String actionText = "Walk here";
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;

	private FileSystem fileSystem;
	private NodeCache entries;
	private NodeCache sprites;
	/**
	 * What the selected spell or item can be used on (SceneStateManager.applyPendingState): 1
	 * ground items, 2 npcs, 4 locs, 8 players, 0x10 the local player, 0x20 components, 64 tiles.
	 */
	static int pendingCount;
	static int releaseCount;
	static int getTypesCount;
	static int removeEntryCount;
	static int getCount;
	static int getEntryCount;
	static int spareCount;

	/**
	 * Draws on every non-null region from 0 up to layer, at a height relative to the top layer.
	 * For example, if the top layer samples 400 at the tile and layer 0 samples 100, layer 0 draws
	 * at 300. With a rendered array, each layer is first checked with canPlace and the result is
	 * stored, and a failing layer is skipped; with null, every layer draws unchecked. Returns true
	 * if at least one layer drew, and false at once when scenes is defaultGrounds.
	 */
	static final boolean renderLayers(r renderable, int layer, int tileX, int tileZ, boolean[] rendered) {
		boolean result = false;
		if (SceneState.scenes != DefaultSceneArray.defaultGrounds) {
			// Only the lower layers are null-checked in the loop, so regions[layer] must exist
			// when this runs.
			int startHeight = LightMesh.regions[layer].sampleHeight(tileX, tileZ, 65);
			for (int l2 = 0; l2 <= layer; l2++)
				if (LightMesh.regions[l2] != null) {
					int height = startHeight - LightMesh.regions[l2].sampleHeight(tileX, tileZ, 90);
					if (rendered != null) {
						rendered[l2] = LightMesh.regions[l2].canPlace(renderable, tileX, height, tileZ, 0, false);
						if (!rendered[l2])
							continue;
					}
					LightMesh.regions[l2].drawOverlay(renderable, tileX, height, tileZ, 0, false);
					result = true;
				}

		}
		return result;
	}

	static FileSystem defaultFileSystem;

	ResourceCache3(Record record, int idMapped, FileSystem fileSystem,
			FileSystem auxFileSystem, FileSystem extraFileSystem) {
		entries = new NodeCache(64);
		sprites = new NodeCache(100);
		try {
			this.fileSystem = fileSystem;
			if (this.fileSystem != null) {
				// Queries the file count of the last group (group count minus 1); the result is
				// discarded.
				int fileCount = this.fileSystem.getGroupCount(true) - 1;
				this.fileSystem.getFileCount(fileCount, (byte) 99);
			}
			// The two extra file systems only go to ArchiveLoader.initCaches; this object keeps no
			// reference to them.
			ArchiveLoader.initCaches(extraFileSystem, 2, auxFileSystem, -123);
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ll.<init>("
					+ (record != null ? "{...}" : "null") + ','
					+ idMapped + ','
					+ (fileSystem != null ? "{...}" : "null") + ','
					+ (auxFileSystem != null ? "{...}" : "null") + ','
					+ (extraFileSystem != null ? "{...}" : "null") + ')');
		}
	}

	/**
	 * The sprite is created and cached before it is ready, so repeated calls share one object and
	 * get null until isReady passes. A guard of 41 or less also clears defaultFileSystem.
	 */
	final CachedSprite getSprite(byte guard, int i) {
		getEntryCount++;
		if(guard <= 41)
			defaultFileSystem = null;
		synchronized (sprites) {
			CachedSprite object = (CachedSprite) sprites.get((byte)110, i);
			if (object == null) {
				object = new CachedSprite(i);
				sprites.putObject(i, 16337, object);
			}
			if (object.isReady((byte)-124))
				return object;
			else
				return null;
		}
	}

	static final SceneState getDefaultInstance(byte i) {
		// The divisor (68 - i) / 46 is 0 for i from 23 to 113, and then an ArithmeticException is
		// thrown. For example, i = -1 gives 69 / 46 = 1 and k = -3.
		int k = -3 / ((68 - i) / 46);
		getDefaultCount++;
		return ToolkitSetting.sceneState;
	}

	static int getDefaultCount;

	public static void clearStatics(int i) {
		keys = null;
		name = null;
		// Throws ArithmeticException for i from -113 to -51, where (i + 82) / 32 is 0, after keys
		// and name are cleared but before defaultFileSystem and accessRecords are. For example, i
		// = 0 gives 82 / 32 = 2.
		i = -12 % ((i - -82) / 32);
		defaultFileSystem = null;
		accessRecords = null;
	}

	/**
	 * Releases in-use nodes in both caches; any i other than -32400 also clears the static name.
	 */
	final void clearCaches(int i) {
		clearCount++;
		synchronized (entries) {
			entries.releaseInUse(-127);
			if(i != -32400)
				name = null;
		}
		synchronized (sprites) {
			sprites.releaseInUse(-128);
		}
	}

	/**
	 * Every call counts in resetCount, but both caches are cleared only when guard is -116.
	 */
	final void flushCaches(byte guard) {
		resetCount++;
		if(guard == -116) {
			synchronized (entries) {
				entries.clear(-11294);
			}
			synchronized (sprites) {
				sprites.clear(-11294);
			}
		}
	}

	static int clearCount;

	/**
	 * j is passed to expireNodes on both caches; any i above -1 also clears name.
	 */
	final void removeEntry(int i, int j) {
		removeEntryCount++;
		synchronized (entries) {
			entries.expireNodes(false, j);
		}
		synchronized (sprites) {
			if(i > -1)
				name = null;
			sprites.expireNodes(false, j);
		}
	}

	/**
	 * Builds a new array on each call. A wrong guard calls releaseHandle(64, -53), which does
	 * nothing because releaseHandle acts only when its guard is 0.
	 */
	static final Cache[] getAllTypes(int guard) {
		getTypesCount++;
		if(guard != -21565)
			releaseHandle(64, -53);
		return (new Cache[] { ActiveLoadHandle.cache, PlainLoadingBar.cache, QueuedTask.cache, GlyphRenderer.cache, NoiseOp.cache, WorldConfig.cache, ChatFilter.cache, VarbitNode.cache, SpriteNode.cache, DecorationEntity.cacheA, LoginState.cache, QuestList.cache, HintArrow.cache, CachedSprite.cache, AudioThread.secondCache, ClientCache.cache, ClanChat.cache, SpriteNode.cache2, LoadHandle.cache, VoiceMixStream.bufferCache, SceneState.cache, BrightnessSetting.cache, GlHandle.cache, KeyboardInput.cache, GradientOp.cache, GrandExchange.cache, GlowEffect.cache, MusicPlayer.cache, RenderContext.cache, InventoryStore.cache, IndexedBuffer.cache, LoadingStep.cache, WorldEntry.cache, HslAdjustOperation.searchCache, FontNode.cache, ShadowFootprint.cache, ItemAppearance.cache, FlagSetting.cache, HslAdjustOperation.paletteCache, DisplayListCache.modelCache, LoadHandle.cache2, FogSetting.cache, MapRegion.cache, ShadowSetting.cache, EdgeScanner.cache, TileEntry.cache, ActionNode.cache, MapSection.cache, SocketStreamBuffer.cache, LobbyState.cache, PendingLoad.cache, GlyphRenderer.cache2, FiveLevelStateHandler.cache, ClanSettings.cache, DefinitionCache.cache, FieldDecoder.cache, GlCubeMapTexture.cache, ActiveLoadHandle.cache2, ActionNode.cache2, GroundItem.cache, GameCanvas.cache, FriendEntry.cache, ImageFormatFlags.cache, SkillTable.cache, WaveOperation.cache, DecoderStage.cache, MidiVoice.cache, ActionState.cache, OverlayLoader.cache, ProfiledTerrainBuilder.cache, DefinitionLoader.cache, EnumNode.cache, ModeDependentOption.cache, ParticleEffector.cache, PendingLoad.cache2, HslAdjustOperation.hslCache, StructNode.cache, InvertOperation.cache, OverlayColorLookupSegmented.sharedStyleCache, WorldMapState.cache, MinimapState.cache, LoadState.cache, BankState.cache, AntialiasSetting.cache, ClientOutputStream.cache, TileOp.cache, NewsFeed.cache, PlayerOptions.cache, ViewportType.cache, NodeCache.cache, ModeCheck.cache, PooledEntry.cache, LightingState.cache, DecorationEntity.cacheB, ModelNode.cache, WaveOp.cache, TextureData.cache, InventoryStore.cache2, MapRegion.cache2, SessionState.cache, MaskRaster.cache, AudioThread.cache, ServerLink.cache, CipherStream.cache, MidiChannel.cache, CutsceneState.cache, RenderLayer.cache, MirrorOp.cache, BrickOp.cache, ParticleEffector.cache2, RegionTextureOperation.cache, QuickChatNode.cache, ParticleSetting.cache, VoiceMixStream.cache, ClampOp.cache, LookupCache.cache, FlagHolderSub1.cache, BitStream.cache, ScaleOp.cache, ChatBox.cache, FlashEffect.cache, ArchiveLoader.cache, LoginScreen.cache, ModelRenderer.cache, WidgetState.cache, MenuState.cache, HitmarkNode.cache, ItemContainer.cache, QuickChatNode.cache2, ValueDefinition.cache, SwirlOp.cache, SceneStatics.aCache, 
		RecordLoader.cache, NpcUpdate.cache });
	}

	/**
	 * The group comes from DefinitionGroup.groupOf and the file from
	 * DefaultOnStateHandler.maskLow7Bits. On a miss with no data, an undecoded but initialised
	 * definition is still cached for this id.
	 */
	final ErrorWrapper getDefinition(int i, int j) {
		getCount++;
		ErrorWrapper definition;
		synchronized (entries) {
			definition = (ErrorWrapper) entries.get((byte)124, i);
		}
		if (definition != null)
			return definition;
		byte data[] = null;
		synchronized (fileSystem) {
			data = fileSystem.getFile(DefinitionGroup.groupOf(i, (byte)-55), -18047, DefaultOnStateHandler.maskLow7Bits(i, 45));
		}
		definition = new ErrorWrapper();
		definition.owner = this;
		definition.id = i;
		if (data != null)
			definition.decode(new Streams(data), -1);
		// j ^ j is always 0, so init gets 0 whatever j is.
		definition.init(j ^ j);
		synchronized (entries) {
			entries.putObject(i, 16337, definition);
		}
		return definition;
	}

	static long keys[] = new long[32];

	/**
	 * Acts only when guard is 0. It finds the pending load by handle, deactivates that load's
	 * handle, sends a command with its load id and forced flag, then unlinks it; an unknown handle
	 * is only counted.
	 */
	static final void releaseHandle(int guard, int handle) {
		if (guard == 0) {
			releaseCount++;
			PendingLoad pendingloader = (PendingLoad) SmoothAngle.identityMap.lookup(89, handle);
			if (pendingloader != null) {
				pendingloader.handle.setActive(false);
				ComponentUtil.sendCommand(pendingloader.loadId, pendingloader.forced, -103);
				pendingloader.unlink((byte)74);
			}
		}
	}

	static int resetCount;
	static RecordTable accessRecords;
	static String name;

}
