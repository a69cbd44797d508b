/**
 * Loads the map files for every region slot, checks them and builds the playable scene from them.
 * loadAndBuildRegion first requests terrain, location, secondary and extra map files for each
 * slot. While any file is still missing it sets RegionLoadStatus.state to 1 and returns, so a
 * later call can retry. Once every file is present it verifies the location data and sets state 2
 * if any check fails. Only after both passes succeed does it decode terrain and locations into
 * ProfiledTerrainBuilder maps, optionally with a secondary shadow layer, then refresh tiles, icons
 * and interfaces, switch game state and set regionReady. readEntries and readOpcode fill the
 * instance fields from an opcode stream, and reset, readOpcode and render can each trigger a
 * rebuild depending on their argument.
 */
final class RegionLoader {
	/**
	 * Filled by opcode 2 in readOpcode, together with originX and originY; opcode 1 sets character
	 * instead.
	 */
	int packedValue;
	int originX;
	char character;
	int originY;
	/**
	 * Call counters: parseCount counts readOpcode calls, and cleanupCount, readCount, loadCount
	 * and renderCount count calls to reset, readEntries, loadAndBuildRegion and render.
	 */
	static int parseCount;
	/**
	 * Dropped by clearCache, and by loadAndBuildRegion whenever its check argument is not -7; it
	 * stays null until something reassigns it.
	 */
	static Cache2 packetType = new Cache2(30, 3);
	static int cleanupCount;
	static int readCount;
	/**
	 * Set true when a region build finishes, and by clearCache when keepFlag is false; no code
	 * here sets it false.
	 */
	static boolean regionReady = true;
	/** Set when a modelled entity joins the scene's dynamic lists, which must then be drawn again. */
	static boolean dynamicChanged;
	static int loadCount;
	static int renderCount;

	/**
	 * Reads opcodes until a zero byte and hands each one to readOpcode with rebuilding suppressed,
	 * so the loop never starts a region build partway through the stream. Afterwards, any tag
	 * other than 27941 calls reset(83), and because 83 is not 64 that runs loadAndBuildRegion
	 * once.
	 */
	final void readEntries(Streams streams, int tag) {
		readCount++;
		int opcode;
		while (true) {
			opcode = streams.readUnsignedByte((byte) 64);
			if (opcode == 0) {
				break;
			}
			this.readOpcode(true, opcode, streams);
		}
		if (tag == 27941) {
			return;
		}
		reset(83);
	}

	/**
	 * Meant to be called repeatedly: each pass requests only the files still missing and returns
	 * with state 1 until every slot is filled. A slot whose archive id is -1 needs no file. The
	 * check byte feeds several call arguments and decides whether packetType is cleared.
	 */
	static final void loadAndBuildRegion(byte check) {
		loadCount++;
		boolean ready = true;
		LoadingProgress.refresh(false, 0);
		// Recounted on every call, so it reflects only the files still missing after this pass's
		// requests.
		MissingFiles.count = 0;
		int i;
		// One slot per region; files already held are kept, so repeated calls re-request only the
		// missing ones.
		for (i = 0; i < TerrainFiles.terrain.length; i++) {
			if (TerrainIds.archiveIds[i] != -1 && TerrainFiles.terrain[i] == null) {
				TerrainFiles.terrain[i] = MenuBuilder.fileSystem.getFile(TerrainIds.archiveIds[i], -18047, 0);
				if (TerrainFiles.terrain[i] == null) {
					MissingFiles.count++;
					ready = false;
				}
			}
			if (InputStreamStub.locationArchiveIds[i] != -1 && LoadState.locations[i] == null) {
				LoadState.locations[i] = MenuBuilder.fileSystem.getEncryptedFile(RegionKeys.keys[i], InputStreamStub.locationArchiveIds[i], (byte) 104, 0);
				if (LoadState.locations[i] == null) {
					MissingFiles.count++;
					ready = false;
				}
			}
			if (SecondaryTerrainIds.archiveIds[i] != -1 && SecondaryTerrainFiles.terrain[i] == null) {
				SecondaryTerrainFiles.terrain[i] = MenuBuilder.fileSystem.getFile(SecondaryTerrainIds.archiveIds[i], -18047, 0);
				if (SecondaryTerrainFiles.terrain[i] == null) {
					MissingFiles.count++;
					ready = false;
				}
			}
			if (SecondaryLocationIds.archiveIds[i] != -1 && ItemDefinitionLoader.secondaryLocations[i] == null) {
				ItemDefinitionLoader.secondaryLocations[i] = MenuBuilder.fileSystem.getFile(SecondaryLocationIds.archiveIds[i], check ^ 18040, 0);
				if (ItemDefinitionLoader.secondaryLocations[i] == null) {
					MissingFiles.count++;
					ready = false;
				}
			}
			// Extra map ids are optional: when the id array is null, this step is skipped for
			// every slot.
			if (ExtraMapIds.archiveIds != null && ExtraMapFiles.data[i] == null && ExtraMapIds.archiveIds[i] != -1) {
				ExtraMapFiles.data[i] = MenuBuilder.fileSystem.getEncryptedFile(RegionKeys.keys[i], ExtraMapIds.archiveIds[i], (byte) -99, 0);
				if (ExtraMapFiles.data[i] == null) {
					MissingFiles.count++;
					ready = false;
				}
			}
		}
		// Static elements are loaded once. If the current area has no such file, an empty set is
		// stored so later calls skip the lookup; a file that exists but is not yet ready counts as
		// missing.
		if (StaticElementState.elements == null) {
			if (WorldMapState.currentArea != null && AnimationUtils.archive23.hasFile(-5252, WorldMapState.currentArea.label + "_staticelements")) {
				if (!AnimationUtils.archive23.isFileReady(WorldMapState.currentArea.label + "_staticelements", (byte) -87)) {
					MissingFiles.count++;
					ready = false;
				} else {
					StaticElementState.elements = StaticElementLoader.load(NamedType.loadFlag, AnimationUtils.archive23, 1, WorldMapState.currentArea.label + "_staticelements");
				}
			} else {
				StaticElementState.elements = new StaticElements(0);
			}
		}
		// Second pass: runs only when every file is present, verifies each slot's location data,
		// and builds the scene once i passes the last slot.
		if (ready) {
			ready = true;
			RegionScan.progress = 0;
			i = 0;
			while (true) {
				if (TerrainFiles.terrain.length <= i) {
					if (ready) {
						// The 100% loading text is drawn only when the status is non-zero, as it
						// is after an earlier call here returned waiting (1) or failed
						// verification (2).
						if (RegionLoadStatus.state != 0) {
							LoadingMessage.draw(0, true, Script.loadingText.getText(DeveloperConsole.lastSetValue, (byte) 94) + "<br>(100%)", GraphicsHolder.graphics, GameSettings.messageMetrics, Fonts.loadingFont);
						}
						Heartbeat.tick(check - 102);
						CountSums.update((byte) 50);
						Connection.clearQueue((byte) -92);
						boolean buildSecondary = false;
						// The secondary layer is built only when the renderer reports supportsShadowLayer(), shadows
						// are set to 2, and at least one slot has secondary terrain or locations.
						if (GraphicsHolder.graphics.supportsShadowLayer()) {
							if (StartupLoader.preferences.shadowDetail.getValue((byte) 43) == 2) {
								for (int index = 0; index < TerrainFiles.terrain.length; index++) {
									if (ItemDefinitionLoader.secondaryLocations[index] != null || SecondaryTerrainFiles.terrain[index] != null) {
										buildSecondary = true;
										break;
									}
								}
							}
						}
						int value;
						// Picks the scene size by sizeIndex from one of two tables:
						// LargeSceneSizes when maxBuildArea is 1, SceneConfig.sizes otherwise.
						if (StartupLoader.preferences.maxBuildArea.getValue((byte) 43) != 1) {
							value = SceneConfig.sizes[SceneConfig.sizeIndex];
						} else {
							value = LargeSceneSizes.values[SceneConfig.sizeIndex];
						}
						// The scene size chosen from the table gets one extra step when the
						// renderer reports extendsSceneSize().
						if (GraphicsHolder.graphics.extendsSceneSize()) {
							value++;
						}
						Scene.init(GraphicsHolder.graphics, SceneParams.value, 9, 4, ByteStore.mapSize, SceneSize.mapLength, value, buildSecondary, GraphicsHolder.graphics.getShadowLayerCount() > 0);
						SceneLighting.setLevel(ImageCache.w2DebugLevel);
						if (ImageCache.w2DebugLevel != 0) {
							FontSetting.setFont(FontCache.overlayFont);
						} else {
							FontSetting.setFont(null);
						}
						if (check != -7) {
							packetType = null;
						}
						// Clears the collision maps of all four planes before decoding the new
						// region.
						for (value = 0; value < 4; value++) {
							SceneStatics.collisionMaps[value].reset(-1);
						}
						Connection.reset(89);
						SoundSystem.stopAll(-1, false);
						SceneEntities.clear((byte) -48);
						OverlayLoader.active = false;
						MusicTracks.current = null;
						Heartbeat.tick(-72);
						System.gc();
						LoadingProgress.refresh(true, 0);
						Camera.reset(10);
						MinimapFlag.setting = StartupLoader.preferences.waterDetail.getValue((byte) 43);
						// The same 96 threshold gates LowMemoryMode.apply further down, so
						// highMemory is false exactly when that runs.
						MemoryMode.highMemory = SystemInfo.maxMemory >= 96;
						RenderContextSub.shadowsEnabled = StartupLoader.preferences.shadowDetail.getValue((byte) 43) == 2;
						HighDetailFlag.enabled = StartupLoader.preferences.sceneryDetail.getValue((byte) 43) == 1;
						// levelMode 1 gives a fog distance of -1; any other value gives the
						// default.
						FogDistance.value = StartupLoader.preferences.levelMode.getValue((byte) 43) != 1 ? FogDefaults.distance : -1;
						ShadowFlag.enabled = StartupLoader.preferences.lightingDetail.getValue((byte) 43) == 1;
						GroundBlending.enabled = StartupLoader.preferences.groundBlending.getValue((byte) 43) == 1;
						RegionHeightSource.mainMap = new ProfiledTerrainBuilder(4, ByteStore.mapSize, SceneSize.mapLength, false);
						if (InstanceSetting.mode == 0) {
							// Instance mode 0 decodes terrain region by region; any other mode
							// uses the instanced decoder on the same files.
							TerrainDecoder.decode((byte) -122, TerrainFiles.terrain, RegionHeightSource.mainMap);
						} else {
							InstancedTerrainDecoder.decode(RegionHeightSource.mainMap, TerrainFiles.terrain, (byte) 34);
						}
						// Java keeps only the low five bits of an int shift distance, so both
						// shifts here are by 4; for example, a map size of 104 gives 6.
						Minimap.resize(0, SceneSize.mapLength >> 1876393316, ByteStore.mapSize >> -1723685244);
						LightSources.clear((byte) -65);
						if (buildSecondary) {
							LayerSetting.setSecondaryActive(true);
							// The secondary layer has a single plane, unlike the main map's four.
							MapOrigin.secondaryMap = new ProfiledTerrainBuilder(1, ByteStore.mapSize, SceneSize.mapLength, true);
							if (InstanceSetting.mode == 0) {
								TerrainDecoder.decode((byte) 107, SecondaryTerrainFiles.terrain, MapOrigin.secondaryMap);
								LoadingProgress.refresh(true, check ^ 0xFFFFFFF9);
							} else {
								InstancedTerrainDecoder.decode(MapOrigin.secondaryMap, SecondaryTerrainFiles.terrain, (byte) 34);
								LoadingProgress.refresh(true, check + 7);
							}
							// The secondary heights are offset by the main map's ground plane, so
							// the main terrain must already be decoded at this point.
							MapOrigin.secondaryMap.addHeightOffsets(RegionHeightSource.mainMap.heights[0], (byte) -45, 0);
							MapOrigin.secondaryMap.renderPlanes(null, null, false, GraphicsHolder.graphics);
							LayerSetting.setSecondaryActive(false);
						}
						// The main planes are rendered against the secondary heights when that
						// layer exists, and they receive the collision maps cleared above.
						RegionHeightSource.mainMap.renderPlanes(!buildSecondary ? null : MapOrigin.secondaryMap.heights, SceneStatics.collisionMaps, false, GraphicsHolder.graphics);
						if (InstanceSetting.mode == 0) {
							LoadingProgress.refresh(true, 0);
							LocationDecoder.decode(-61, RegionHeightSource.mainMap, LoadState.locations);
							if (ExtraMapFiles.data != null) {
								ExtraMapDecoder.decode((byte) 118);
							}
						} else {
							LoadingProgress.refresh(true, 0);
							InstancedLocationDecoder.decode(LoadState.locations, RegionHeightSource.mainMap, check - 94);
						}
						CountSums.update((byte) 50);
						if (SystemInfo.maxMemory < 96) {
							LowMemoryMode.apply(-81);
						}
						LoadingProgress.refresh(true, check ^ 0xFFFFFFF9);
						// The default ground of plane 0 is passed only when the secondary layer
						// was built.
						RegionHeightSource.mainMap.buildTiles(check ^ 0x7955, GraphicsHolder.graphics, !buildSecondary ? null : DefaultSceneArray.defaultGrounds[0], null);
						RegionHeightSource.mainMap.smoothOverlays(false, (byte) 21, GraphicsHolder.graphics);
						LoadingProgress.refresh(true, 0);
						if (buildSecondary) {
							LayerSetting.setSecondaryActive(true);
							LoadingProgress.refresh(true, 0);
							if (InstanceSetting.mode != 0) {
								InstancedLocationDecoder.decode(ItemDefinitionLoader.secondaryLocations, MapOrigin.secondaryMap, 89);
							} else {
								LocationDecoder.decode(-112, MapOrigin.secondaryMap, ItemDefinitionLoader.secondaryLocations);
							}
							CountSums.update((byte) 50);
							LoadingProgress.refresh(true, 0);
							MapOrigin.secondaryMap.buildTiles(-31060, GraphicsHolder.graphics, null, LightMesh.regions[0]);
							MapOrigin.secondaryMap.smoothOverlays(true, (byte) 21, GraphicsHolder.graphics);
							LoadingProgress.refresh(true, 0);
							LayerSetting.setSecondaryActive(false);
						}
						client.afterMapLoad(19898);
						// Clamps the map level into SceneState.currentPlane - 1 .. SceneState.currentPlane
						// before passing it to the minimap. The ~a < ~b form is equivalent to a > b.
						value = RegionHeightSource.mainMap.level;
						if (value > SceneState.currentPlane) {
							value = SceneState.currentPlane;
						}
						// Example: with currentPlane 2, a map level of 0 is raised to 1 and a
						// level of 3 is lowered to 2.
						if (~(SceneState.currentPlane - 1) < ~value) {
							value = SceneState.currentPlane - 1;
						}
						// levelMode 0 shows the clamped plane; any other value pins the minimap to
						// plane 0.
						if (StartupLoader.preferences.levelMode.getValue((byte) 43) == 0) {
							Minimap.setPlane(value);
						} else {
							Minimap.setPlane(0);
						}
						// ~value > -5 means value < 4, so every tile of all four planes is
						// refreshed.
						for (value = 0; ~value > -5; value++) {
							for (int x = 0; x < ByteStore.mapSize; x++) {
								for (int y = 0; SceneSize.mapLength > y; y++) {
									TileRefresher.refresh(value, y, x, -1);
								}
							}
						}
						MapIcons.refresh(-126);
						Heartbeat.tick(check - 121);
						ObjectSpawns.apply(false);
						CountSums.update((byte) 50);
						Interfaces.refresh(121);
						// This packet is queued only in graphics mode 11, with a fullscreen frame
						// and soundBase both present.
						if (FullscreenSupport.fullscreenFrame != null && ClientSession.soundBase != null && GraphicsMode.currentMode == 11) {
							PacketFactory.createCount++;
							OutgoingPacket packet = GroupLoader.createPacket(LoadingRegion.displayPacket, 0, ConnectionState.cipher);
							packet.buffer.writeInt(-57, 1057001181);
							PacketSender.queue((byte) -100, packet);
						}
						if (InstanceSetting.mode == 0) {
							// Drop cached map files of the regions just outside the loaded area.
							int minX = (MapCenter.centerX - (ByteStore.mapSize >> 1964852132)) / 8;
							// value is reused here as the maximum region x, and every shift in
							// this block is by 4. Example: centerX 400 and mapSize 104 give minX
							// (400 - 6) / 8 = 49 and a maximum of 406 / 8 = 50, so the loops visit
							// 48 to 51 and discard the files for 48 and 51 only.
							value = (MapCenter.centerX + (ByteStore.mapSize >> 1918188388)) / 8;
							int minY = (CenterSetting.centerY - (SceneSize.mapLength >> 304721028)) / 8;
							int maxY = (CenterSetting.centerY + (SceneSize.mapLength >> 455255108)) / 8;
							// ~a <= ~b means b <= a, so each loop runs from one below its minimum
							// to one above its maximum, and the test inside keeps only that outer
							// ring.
							for (int regionX = minX - 1; ~(value + 1) <= ~regionX; regionX++) {
								for (int regionY = minY - 1; ~(maxY + 1) <= ~regionY; regionY++) {
									if (regionX < minX || ~value > ~regionX || regionY < minY || regionY > maxY) {
										MenuBuilder.fileSystem.discard("m" + regionX + "_" + regionY, -16298);
										MenuBuilder.fileSystem.discard("l" + regionX + "_" + regionY, -16298);
									}
								}
							}
						}
						// Graphics mode 4 moves to state 3 and mode 8 to state 7. Any other mode
						// goes to state 10 and, when soundBase is set, announces the loaded region
						// with a packet.
						if (GraphicsMode.currentMode == 4) {
							GameStateSwitcher.setState(3, -11239);
						} else if (GraphicsMode.currentMode == 8) {
							GameStateSwitcher.setState(7, check ^ 0x2BE0);
						} else {
							GameStateSwitcher.setState(10, -11239);
							if (ClientSession.soundBase != null) {
								OutgoingPacket loadedPacket = GroupLoader.createPacket(DetailSetting.regionReadyPacket, 0, ConnectionState.cipher);
								PacketSender.queue((byte) -100, loadedPacket);
							}
						}
						MusicPlayer.update(14265);
						Heartbeat.tick(-94);
						RegionCallbacks.notifyLoaded((byte) -36);
						regionReady = true;
						// Prints the load time once, then clears the flag so later builds are not
						// timed.
						if (LoadTiming.enabled) {
							Logger.printLine((byte) 88, "Took: " + (Clock.now(false) - LoadTimer.startTime) + "ms");
							LoadTiming.enabled = false;
						}
						break;
					}
					// Reached only when some slot failed verification; the scene is not built and
					// status 2 is left for the caller.
					RegionLoadStatus.state = 2;
					break;
				} else {
					byte[] data = LoadState.locations[i];
					if (data != null) {
						// The region id holds x above bit 8 and y in the low byte; the shift
						// distance reduces to 8. Example: id 0x3232 gives x 50 and y 50, so
						// offsetX is 3200 - baseX.
						int offsetX = (RegionList.regionIds[i] >> 757251656) * 64 - MapOrigin.baseX;
						int offsetY = (RegionList.regionIds[i] & 0xff) * 64 - MapOrigin.lastFlag;
						// Instanced maps are checked at a fixed offset of 10 on both axes.
						if (InstanceSetting.mode != 0) {
							offsetX = 10;
							offsetY = 10;
						}
						ready &= HashDigest.verifyRegion(offsetX, (byte) 40, ByteStore.mapSize, offsetY, SceneSize.mapLength, data);
					}
					// Secondary location data is checked the same way, and ready stays false once
					// any check has failed.
					data = ItemDefinitionLoader.secondaryLocations[i];
					if (data != null) {
						int offsetX = -MapOrigin.baseX + (RegionList.regionIds[i] >> 562284936) * 64;
						int offsetY = (0xFF & RegionList.regionIds[i]) * 64 + -MapOrigin.lastFlag;
						if (InstanceSetting.mode != 0) {
							offsetX = 10;
							offsetY = 10;
						}
						ready &= HashDigest.verifyRegion(offsetX, (byte) 40, ByteStore.mapSize, offsetY, SceneSize.mapLength, data);
					}
					i++;
				}
			}
		} else {
			// Files are still missing: state 1 is set, nothing is built, and the next call
			// requests only those still absent.
			RegionLoadStatus.state = 1;
		}
	}

	/**
	 * Opcode 1 reads one signed byte and converts it as a CP1252 code into character; opcode 2
	 * reads an int and then two unsigned bytes. Any other opcode reads no bytes and changes no
	 * field. When skipRebuild is false, each call also runs loadAndBuildRegion.
	 */
	private void readOpcode(boolean skipRebuild, int opcode, Streams streams) {
		parseCount++;
		if (opcode == 1) {
			this.character = StateHandler.decodeCp1252Char(true, streams.readSignedByte(true));
		} else if (opcode == 2) {
			this.packedValue = streams.readInt((byte) 50);
			this.originX = streams.readUnsignedByte((byte) 64);
			this.originY = streams.readUnsignedByte((byte) 64);
		}
		if (!skipRebuild) {
			loadAndBuildRegion((byte) -38);
		}
	}

	/**
	 * Resets the keyboard globals, rebuilds the region unless check is 64, then starts any pending
	 * music track and marks it consumed with -1. The id >= 0 && id != 0 test amounts to id > 0.
	 */
	static final void reset(int check) {
		AwtKeyboard.resetGlobals((byte) -78, false);
		if (check != 64) {
			loadAndBuildRegion((byte) -30);
		}
		cleanupCount++;
		if (PendingTrack.id >= 0 && PendingTrack.id != 0) {
			MusicPlayer.play(false, (byte) -61, PendingTrack.id);
			PendingTrack.id = -1;
		}
	}

	/**
	 * With keepFlag true, only the cache is dropped and regionReady keeps its value.
	 */
	public static void clearCache(boolean keepFlag) {
		packetType = null;
		if (!keepFlag) {
			regionReady = true;
		}
	}

	/**
	 * alternateRendering chooses between drawing the scene and releasing the GL region scene's
	 * resources; afterwards, any check above -8 triggers loadAndBuildRegion.
	 */
	static final void render(byte check, RenderContext renderer) {
		if (!BlockMap.alternateRendering) {
			SceneRenderer.render(renderer, 0);
		} else {
			GlRegionScene.releaseResources(renderer, (byte) -122);
		}
		if (check > -8) {
			loadAndBuildRegion((byte) 9);
		}
		renderCount++;
	}
}
