/**
 * Produces one monochrome texture row of hashed integer noise, and holds two static scene routines
 * that work on the same camera and tile state. traceOccludingTiles walks a tile line from the
 * camera tile toward the local player, or toward a selected point, and starts a flood fill at the
 * first tile whose flags have bit 4 set. addSceneMenuOptions turns a pointer position into menu
 * options: one for the ground tile under it, then one set for each picked player, npc, ground item
 * or loc. It bumps MarkerState.currentMark on each call, and an entity whose marker equals it is
 * skipped, so no entity gets options twice in one call. Java uses only the low five bits of an int
 * shift distance, so the large shift constants here act as small shifts, mostly 8 and 9.
 */
final class ResourceSub32Sub11 extends TextureOperation {
	/**
	 * Each counter is incremented once at the start of its method: noiseCalls in
	 * getMonochromeOutput, drawOptionCalls in addSceneMenuOptions, hashCalls in hashNoise and
	 * pathCalls in traceOccludingTiles.
	 */
	static int noiseCalls;
	static int drawOptionCalls;
	/**
	 * Set to null by clearCache, and by hashNoise whenever its check argument is not 2147483647.
	 */
	static Cache cache = new Cache(24, -2);
	static int hashCalls;
	static int pathCalls;

	public ResourceSub32Sub11() {
		super(0, true);
	}

	/**
	 * Fills row y of the row cache with noise in the range -4095..4095, using a hash seeded by the
	 * row value and each column position; a row that is not dirty is returned as it was.
	 */
	@Override
	final int[] getMonochromeOutput(boolean flag, int y) {
		noiseCalls++;
		int[] ints = monoRowCache.getRow(0, y);
		// The result of this call is discarded; because its check argument is not 2147483647, it
		// sets the static cache to null.
		if (!flag) {
			hashNoise(25, -128, -124);
		}
		// Only a dirty row is recomputed, so a row that is already cached costs one lookup.
		if (monoRowCache.dirty) {
			int hash = RowTables.rowValues[y];
			// Columns run from 0 up to AsyncRequestWorker.pendingState; the % 4096 maps
			// hashNoise's top value 4096 to 0 and leaves negative values negative.
			for (int x = 0; ~x > ~AsyncRequestWorker.pendingState; x++)
				ints[x] = hashNoise(hash, AngleMath.columnPositions[x],
						2147483647) % 4096;
		}
		return ints;
	}

	/**
	 * Drops the shared cache; with flag false it also runs the occluder trace.
	 */
	public static void clearCache(boolean flag) {
		cache = null;
		if (!flag) {
			traceOccludingTiles(92);
		}
	}

	/**
	 * Only runs when the level mode value is 2 and the current plane is not 3; the camera place
	 * comes from TimerState.resetCount (x), baseOffset (height) and SceneSpeed.poolSize (z), which
	 * are shifted right by 9 to get tiles.
	 */
	static final void traceOccludingTiles(int token) {
		pathCalls++;
		// ~v == -3 holds exactly when v is 2.
		if (~StartupLoader.preferences.levelMode.getValue((byte) 43) == -3) {
			// The fill byte is fixedValue minus 4, masked to 8 bits: fixedValue 10 gives 6, and
			// the column is 10 % mapSize, e.g. 2 if mapSize were 8.
			byte fillValue = (byte) (0xff & ImageFormatFlags.fixedValue - 4);
			int mx = ImageFormatFlags.fixedValue % ByteStore.mapSize;
			// Writes all four levels of the blocked-flag column before any tracing.
			for (int l = 0; ~l > -5; l++) {
				for (int x = 0; ~x > ~SceneSize.mapLength; x++)
					ResourceSub15Sub10.blockedFlags[l][mx][x] = fillValue;
			}
			if (SceneState.currentPlane != 3) {
				// Resets the per-level minima, maxima, sums and counts for levels 0 and 1 only.
				for (int level = 0; ~level > -3; level++) {
					FillMaxHeight.maxHeights[level] = -1000000;
					MinBounds.minValues[level] = 1000000;
					StringSource.sums[level] = 0;
					SoundMixer.minCosts[level] = 1000000;
					SoundBase.counts[level] = 0;
				}
				if (token != -28035)
					traceOccludingTiles(84);
				// The local player's position is the default target; the else branch below may
				// replace it with the selected point.
				int startX = LocalPlayerHolder.localPlayer.x;
				int startY = LocalPlayerHolder.localPlayer.y;
				// Taken only when frameCount is not 1 and menuMode is -1; no line is traced on
				// this path.
				if (FrameCounter.frameCount != 1
						&& ~SampleRateConverter.menuMode == 0) {
					// h is a sample at the camera's x,z tile on the current plane.
					int h = TimedEntry.sampleSceneObject(
							SceneSpeed.poolSize, (byte) -123,
							TimerState.resetCount,
							SceneState.currentPlane);
					// When h minus the camera height is below 3200 and the camera's own tile has
					// bit 4, the fill starts at the camera tile in mode 1; floodFillTiles takes
					// the second tile index first and the first index last.
					if (~(h + -TimerState.baseOffset) > -3201
							&& (ItemDefinitionLoader.tileFlags[SceneState.currentPlane][TimerState.resetCount >> 1387022697][SceneSpeed.poolSize >> -801715575]
									& 4) != 0)
						DecorationEntity.floodFillTiles(
								SceneSpeed.poolSize >> -1934719351, 1,
								false, 126,
								SocketStreamBuffer.sceneTiles,
								TimerState.resetCount >> 859604105);
				} else {
					// On any frame but frame 1 the target becomes the selected point, with
					// menuMode as its x.
					if (~FrameCounter.frameCount != -2) {
						startY = SelectionState.selectedY;
						startX = SampleRateConverter.menuMode;
					}
					// A target tile with bit 4 seeds the fill with mode 0, before the line trace
					// runs.
					if ((4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][startX >> 196394281][startY >> 2125785577]) != 0)
						DecorationEntity.floodFillTiles(
								startY >> -1277048183, 0, false, token + 28155,
								SocketStreamBuffer.sceneTiles, startX >> -1933356855);
					// The line is traced only while pitch is below 2560.
					if (~CountSums.pitch > -2561) {
						int cameraTileX = TimerState.resetCount >> -1330777367;
						int cameraTileY = SceneSpeed.poolSize >> 313632041;
						int targetTileX = startX >> 1415724361;
						int targetTileY = startY >> 2145756073;
						int deltaX;
						// Both deltas are absolute distances, so they are never negative; the
						// signs for stepping come from comparing the tiles inside the loops.
						if (targetTileX <= cameraTileX)
							deltaX = -targetTileX + cameraTileX;
						else
							deltaX = -cameraTileX + targetTileX;
						int deltaY;
						if (cameraTileY >= targetTileY)
							deltaY = -targetTileY + cameraTileY;
						else
							deltaY = -cameraTileY + targetTileY;
						// With non-negative deltas this fires when camera and target share a tile
						// or a delta reaches mapSize (x) or mapLength (y); it reports the tiles
						// and map origin and traces nothing.
						if (deltaX == 0 && deltaY == 0
								|| -ByteStore.mapSize >= deltaX
								|| ByteStore.mapSize <= deltaX
								|| deltaY <= -SceneSize.mapLength
								|| ~deltaY <= ~SceneSize.mapLength) {
							// The message has the form "RC: cx,cy tx,ty baseX,lastFlag".
							StringBuilder string = new StringBuilder("RC: ").append(cameraTileX).append(",").append(cameraTileY);
							String message = string.append(" ").append(targetTileX).append(",").append(targetTileY)
									.append(" ").append(MapOrigin.baseX).append(",").append(MapOrigin.lastFlag)
									.toString();
							ErrorReporter.reportError(message, null, true);
						} else if (~deltaX < ~deltaY) {
							// step along x, advancing y in 16.16 fixed point
							int slope = deltaY * 65536 / deltaX;
							// Starting at half a tile rounds the minor-axis steps to the nearest
							// tile instead of delaying them.
							int accumulator = 32768;
							// The camera tile variables are moved in place toward the target; the
							// loop also checks the target tile itself once it is reached.
							while (targetTileX != cameraTileX) {
								if (~targetTileX < ~cameraTileX)
									cameraTileX++;
								else if (~cameraTileX < ~targetTileX)
									cameraTileX--;
								// The first tile on the line with bit 4 seeds a mode 1 fill and
								// ends the trace.
								if (~(ItemDefinitionLoader.tileFlags[SceneState.currentPlane][cameraTileX][cameraTileY] & 4) != -1) {
									DecorationEntity.floodFillTiles(
											cameraTileY, 1, false, token + 28151,
											SocketStreamBuffer.sceneTiles, cameraTileX);
									break;
								}
								accumulator += slope;
								// ~a <= -65537 holds exactly when a is at least 65536, i.e. one
								// whole tile has built up.
								if (~accumulator <= -65537) {
									if (~cameraTileY > ~targetTileY)
										cameraTileY++;
									else if (cameraTileY > targetTileY)
										cameraTileY--;
									accumulator -= 65536;
									// The tile reached by the minor-axis step is checked too, so a
									// diagonal move cannot pass over a flagged tile.
									if ((4 & ItemDefinitionLoader.tileFlags[SceneState.currentPlane][cameraTileX][cameraTileY]) != 0) {
										DecorationEntity
												.floodFillTiles(
														cameraTileY, 1, false, 117,
														SocketStreamBuffer.sceneTiles,
														cameraTileX);
										break;
									}
								}
							}
						} else {
							// step along y, advancing x in 16.16 fixed point
							int slope = deltaX * 65536 / deltaY;
							int accumulator = 32768;
							while (targetTileY != cameraTileY) {
								if (~targetTileY < ~cameraTileY)
									cameraTileY++;
								else if (cameraTileY > targetTileY)
									cameraTileY--;
								if ((ItemDefinitionLoader.tileFlags[SceneState.currentPlane][cameraTileX][cameraTileY] & 4) != 0) {
									DecorationEntity.floodFillTiles(
											cameraTileY, 1, false, token ^ 0xffff9205,
											SocketStreamBuffer.sceneTiles, cameraTileX);
									break;
								}
								accumulator += slope;
								// Same carry rule as the x-major loop, with the roles of x and y
								// swapped.
								if (accumulator >= 65536) {
									if (targetTileX > cameraTileX)
										cameraTileX++;
									else if (~cameraTileX < ~targetTileX)
										cameraTileX--;
									accumulator -= 65536;
									if (~(ItemDefinitionLoader.tileFlags[SceneState.currentPlane][cameraTileX][cameraTileY] & 4) != -1) {
										DecorationEntity
												.floodFillTiles(
														cameraTileY, 1, false, 119,
														SocketStreamBuffer.sceneTiles,
														cameraTileX);
										break;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs only for a non-negative pointer inside a viewport with non-zero width and height
	 * (joinFlag is the height). It first adds a walk-style option for the ground tile under the
	 * pointer, then runs one or two passes over the scene's entity queues, adding options for each
	 * hit entity.
	 */
	static final void addSceneMenuOptions(int token, int mouseX, RenderContext renderContext, int mouseY) {
		drawOptionCalls++;
		// A fresh mark value means no entity counts as handled yet in this call.
		MarkerState.currentMark++;
		if (~mouseX <= -1 && ~mouseY <= -1 && ~ViewportSize.viewportWidth != -1
				&& SceneEntity.joinFlag != 0) {
			Rasterizer rasterizer;
			int pointerX;
			int pointerY;
			int viewX;
			int viewY;
			int viewWidth;
			int viewHeight;
			// In perspective mode the viewport comes from the render context and the pointer is
			// shifted by the pass offset; otherwise the viewport is set from the static origin and
			// the camera is drawn through the back rasterizer.
			if (TwoPassScene.perspectiveMode) {
				RenderPassState.applyRenderState(false, (byte) 77);
				rasterizer = renderContext.getOverlayRasterizer();
				int[] viewport = renderContext.getViewport();
				viewY = viewport[1];
				viewX = viewport[0];
				viewHeight = viewport[3];
				viewWidth = viewport[2];
				// Subtracting a negated offset adds it: the pointer moves by the resolved x and y
				// offsets.
				pointerX = mouseX - -PassOffsetsX.resolveMode((byte) 60, false);
				pointerY = mouseY - -PassOffsetsY.resolveOffsetY((byte) 56, false);
			} else {
				renderContext.setViewport(ViewportOrigin.x,
						SpareCounterHolder.spareCounter, ViewportSize.viewportWidth,
						SceneEntity.joinFlag);
				viewY = SpareCounterHolder.spareCounter;
				viewX = ViewportOrigin.x;
				viewWidth = ViewportSize.viewportWidth;
				viewHeight = SceneEntity.joinFlag;
				renderContext.setRegion(
						FlatPickOrigin.sceneX,
						EntityListB.sceneY,
						ViewportSize.viewportWidth,
						SceneEntity.joinFlag);
				rasterizer = renderContext.getBackRasterizer();
				// The camera the scene is seen from: its place (x, height, z), pitch, yaw and roll.
				rasterizer.drawGradient(
						TimerState.resetCount, TimerState.baseOffset,
						SceneSpeed.poolSize,
						CountSums.pitch,
						CameraRotation.yaw,
						0);
				renderContext.setRasterizer(rasterizer);
				pointerX = mouseX;
				pointerY = mouseY;
			}
			// A width or height of 0 becomes 1 so that the divisions below cannot divide by zero.
			if (~viewWidth == -1)
				viewWidth = 1;
			if (~viewHeight == -1)
				viewHeight = 1;
			// The draw flag is set here and cleared at the end, so everything in between runs with
			// it set.
			TwoPassScene.setDrawFlag(true, (byte) -65);
			int hitX = -1;
			int hitY = -1;
			// Ground picking is skipped while PlainLoadingBar.active is set, unless bit 64 of
			// pendingCount is also set.
			if (ItemDefinitionLoader.tileFlags != null
					&& (!PlainLoadingBar.active || ~(ResourceCache3.pendingCount & 64) != -1)) {
				int nearZ = renderContext.getNearZ();
				int farZ = renderContext.getFarZ();
				int nearY;
				int farY;
				int farX;
				int nearX;
				// With swapAxes, near and far share the same x and y, scaled by scaleFactor;
				// otherwise both scale with depth.
				if (BlockMap.swapAxes) {
					nearY = farY = OrthoViewScale.scaleFactor * (-viewY + pointerY) / viewHeight;
					farX = nearX = (pointerX + -viewX) * OrthoViewScale.scaleFactor / viewWidth;
				} else {
					// Example: pointer 100 px right of viewX, width 512, nearZ 50 gives nearX =
					// 100*50/512 = 9.
					farX = (pointerX - viewX) * farZ / viewWidth;
					nearX = (pointerX - viewX) * nearZ / viewWidth;
					nearY = (pointerY - viewY) * nearZ / viewHeight;
					farY = (pointerY - viewY) * farZ / viewHeight;
				}
				// The near and far arrays are read again after fillPixels, so any change it makes
				// to them feeds the intersection.
				int[] nearPoint = new int[] { nearX, nearY, nearZ };
				rasterizer.fillPixels(nearPoint);
				int[] farPoint = new int[] { farX, farY, farZ };
				rasterizer.fillPixels(farPoint);
				// Only a positive f counts as a hit; the hit point is then interpolated f of the
				// way from near to far in x and z.
				float f = StateHolder.intersectEdges(farPoint[0], 4, farPoint[2], nearPoint[2],
						0, nearPoint[1], farPoint[1], nearPoint[0]);
				if (f > 0.0F) {
					int deltaX = farPoint[0] - nearPoint[0];
					int deltaZ = farPoint[2] - nearPoint[2];
					int hitWorldX = (int) (nearPoint[0] + f * deltaX);
					int hitWorldZ = (int) (nearPoint[2] + f * deltaZ);
					// This is (hitWorldX + (h - 1) * 256) >> 9, where h is the local player's
					// getHeight; with h = 1 it is just hitWorldX >> 9.
					hitX = hitWorldX + (-1 + LocalPlayerHolder.localPlayer
							.getHeight(token - 12840) << -1774141048)
							>> 1961030025;
					hitY = hitWorldZ + (LocalPlayerHolder.localPlayer
							.getHeight(-12840) - 1 << -991792504)
							>> 1380041257;
					int level = LocalPlayerHolder.localPlayer.level;
					if (level < 3
							&& (ItemDefinitionLoader.tileFlags[1][hitWorldX
									>> -2033019639][hitWorldZ >> -392247863]
									& 2) != 0)
						level++;
				}
			}
			// Both tile coordinates stay at -1 unless a hit was found.
			if (hitX != -1 && ~hitY != 0) {
				// In selection mode (active with bit 64) only a "use ->" option (opcode 3) is
				// added, and only if an object is found; otherwise the selection is cleared.
				if (PlainLoadingBar.active && ~(64 & ResourceCache3.pendingCount) != -1) {
					ObjectDefinition definition = ObjectLookupSub5.findObject(
							FloatPositionY.value, BitReader.lastMask, (byte) -42);
					if (definition != null)
						MenuList.addOption(-1, true, ChatConstants.useText, 0L,
								3, hitY, " ->", hitY | hitX << 1875337792,
								true, hitX, -1, AreaBounds.unusedCounterA, false);
					else
						PendingSelection.applySelection(-1);
				} else {
					// Opcode 9 is added only when the debug option is enabled; opcode 8 is always
					// added for the tile.
					if (TileDebugOption.debugEnabled)
						MenuList.addOption(-1, true, Script.actionTextA
								.getText(DeveloperConsole.lastSetValue, (byte) 87),
								 0L, 9, hitY, "",
								hitY | hitX << 1517548320, true, hitX, -1, -1, false);
					LocationEntity.pickCount++;
					MenuList.addOption(-1, true, ResourceCache3.actionText, 0L, 8, hitY,
							"", hitY | hitX << -505626400, true, hitX, -1,
							SpawnDescriptor.actionParam, false);
				}
			}
			// The camera is reset before the pass loop and again after each perspective pass.
			if (TwoPassScene.perspectiveMode)
				ScenePassEnd.resetCamera(token + 21072);
			// The loop runs while pass is below 2 in perspective mode or 1 otherwise; with token 0
			// that is two passes or one.
			for (int pass = token; (~(TwoPassScene.perspectiveMode ? 2
					: 1)) < ~pass; pass++) {
				boolean firstPass = pass == 0;
				// Pass 0 reads AnimationUtils.sceneStateManager; any later pass reads
				// SecondPassEntries.sceneStateA.
				SceneStateManager sceneState = (!firstPass ? SecondPassEntries.sceneStateA
						: AnimationUtils.sceneStateManager);
				int passX = mouseX;
				int passY = mouseY;
				if (TwoPassScene.perspectiveMode) {
					RenderPassState.applyRenderState(firstPass, (byte) 77);
					passX += PassOffsetsX.resolveMode((byte) 60, firstPass);
					passY += PassOffsetsY.resolveOffsetY((byte) 56, firstPass);
				}
				EntityList entities = sceneState.queue;
				for (OccluderNode entry = (OccluderNode) entities
						.first((byte) 87); entry != null; entry = (OccluderNode) entities
						.next(token)) {
					// An entry counts only if it is on the local player's level (or allVisible is
					// set) and isBlocked reports the pass pointer on it.
					if ((AllLevelsMenu.allVisible || entry.target.level == LocalPlayerHolder.localPlayer.level)
							&& entry.isBlocked(passX, passY, (byte) 106, renderContext)) {
						boolean unusedFirst = false;
						boolean unusedSecond = false;
						int tileX;
						int tileY;
						// Mobs use the first entry of their path as their tile; other targets use
						// x and z shifted right by 9.
						if (entry.target instanceof Mob) {
							Mob mobile = (Mob) entry.target;
							tileX = mobile.pathX[0];
							tileY = mobile.pathY[0];
						} else {
							tileX = entry.target.x >> -1260145079;
							tileY = entry.target.z >> -1264784951;
						}
						if (entry.target instanceof Player) {
							Player player = (Player) entry.target;
							int size = player.getHeight(-12840);
							// The footprint must be aligned to the tile grid: an even size at a
							// tile corner (x & 511 == 0), or an odd size at a tile center (256);
							// e.g. size 2 at x 1024, or size 1 at x 1280.
							if ((1 & size) == 0 && (player.x & 511) == 0 && ~(player.y & 511) == -1
									|| ~(1 & size) == -2 && (player.x & 511) == 256 && (player.y & 511) == 256) {
								// The origin is the center of the footprint's lowest tile: size 3
								// at 1280 gives 1280 - 512 = 768.
								int originX = player.x + -(player.getHeight(-12840) - 1 << -2002464280);
								int originY = player.y - (-1 + player.getHeight(token ^ 0xffffcdd8) << 982131656);
								// other entities standing inside this player's footprint
								for (int optionIdx = 0; NpcUpdateCount.count > optionIdx; optionIdx++) {
									NpcNode resourceRef = (NpcNode) GlobalTables.npcTable.get(token ^ 0x59,
											MenuNpcIndices.ids[optionIdx]);
									if (resourceRef != null) {
										Npc npc = resourceRef.npc;
										if (npc.marker != MarkerState.currentMark && npc.active) {
											int npcX = -(npc.definition.size - 1 << 44247848) + npc.x;
											int npcY = npc.y - (-1 + npc.definition.size << -362783480);
											// True when the npc's footprint lies inside the
											// player's: origin 768, size 3; a size 1 npc at 1792
											// is 2 tiles in, and 1 <= 3 - 2 passes, while one at
											// 2304 fails.
											if (originX <= npcX && npc.definition.size <= -(npcX - originX >> 720673065) + player.getHeight(token ^ 0xffffcdd8) && ~originY >= ~npcY && ~npc.definition.size >= ~(-(-originY + npcY >> -411621175) + player.getHeight(-12840))) {
												PlayerMenuBuilder.addPlayerMenuOptions(npc,
														false, (entry.target.level != LocalPlayerHolder.localPlayer.level));
												npc.marker = MarkerState.currentMark;
											}
										}
									}
								}
								// Runs the same containment test for the other players in the
								// index list, skipping this player itself.
								int sampleEntityCount = EntityNode.unusedCounter;
								int[] sampledEntityIdx = PlayerIndexList.indices;
								for (int sampledLookupIdx = 0; sampledLookupIdx < sampleEntityCount;
										sampledLookupIdx++) {
									Player sampledPlayer = DoublyLinkedList.playersArray[sampledEntityIdx[sampledLookupIdx]];
									if (sampledPlayer != null && ~sampledPlayer.marker != ~MarkerState.currentMark
											&& sampledPlayer != player && sampledPlayer.active) {
										int sampledX = sampledPlayer.x + -(-1 + sampledPlayer.getHeight(-12840) << 55151336);
										int sampledY = sampledPlayer.y + -(sampledPlayer.getHeight(token - 12840) - 1 << 354118472);
										if (~originX >= ~sampledX
												&& ~sampledPlayer.getHeight(-12840) >= ~(player.getHeight(-12840)
														+ -(sampledX + -originX >> -620481463))
												&& ~sampledY <= ~originY
												&& ~sampledPlayer.getHeight(-12840) >= ~(-(-originY + sampledY >> -1474458359)
														+ player.getHeight(-12840))) {
											MenuOptions.addPlayerMenuEntry(sampledPlayer,
													-71, (entry.target.level != LocalPlayerHolder.localPlayer.level));
											sampledPlayer.marker = MarkerState.currentMark;
										}
									}
								}
							}
							// A player that was already handled as lying inside an earlier
							// entity's footprint gets no second entry.
							if (player.marker == MarkerState.currentMark)
								continue;
							MenuOptions.addPlayerMenuEntry(player, token + 125,
									entry.target.level != LocalPlayerHolder.localPlayer.level);
							player.marker = MarkerState.currentMark;
						}
						if (entry.target instanceof Npc) {
							Npc npc = (Npc) entry.target;
							if (npc.definition != null) {
								// Uses the same grid-alignment rule as for players, this time with
								// the npc definition's size.
								if (~(npc.definition.size & 1) == -1
										&& ~(npc.x & 511) == -1
										&& ~(npc.y & 511) == -1
										|| (npc.definition.size & 1) == 1
												&& (npc.x & 511) == 256
												&& (npc.y & 511) == 256) {
									int originX = (-(-1 + npc.definition.size << -1310532920) + npc.x);
									int originY = (-(npc.definition.size - 1 << 1780591176) + npc.y);
									// other entities standing inside this npc's footprint
									for (int optionIdx = 0; ~NpcUpdateCount.count < ~optionIdx; optionIdx++) {
										NpcNode resourceRef = (NpcNode) GlobalTables.npcTable.get(85,
												MenuNpcIndices.ids[optionIdx]);
										if (resourceRef != null) {
											Npc sampledNpc = resourceRef.npc;
											if (sampledNpc.marker != MarkerState.currentMark
													&& npc != sampledNpc
													&& sampledNpc.active) {
												int sampledNpcX = sampledNpc.x
														+ -(sampledNpc.definition.size
														- 1 << 353814120);
												int sampledNpcY = (-(-1
														+ sampledNpc.definition.size
														<< -1594228728)
														+ sampledNpc.y);
												// Tests whether the other npc's footprint lies
												// inside this npc's, with the same arithmetic as the
												// player case.
												if (sampledNpcX >= originX && sampledNpc.definition.size <= (-(sampledNpcX - originX >> -837500023) + npc.definition.size) && ~originY >= ~sampledNpcY && npc.definition.size + -(-originY + sampledNpcY >> -1945586103) >= sampledNpc.definition.size) {
													PlayerMenuBuilder.addPlayerMenuOptions(sampledNpc, false, (~entry.target.level != (~LocalPlayerHolder.localPlayer.level)));
													sampledNpc.marker = MarkerState.currentMark;
												}
											}
										}
									}
									int sampleCount = EntityNode.unusedCounter;
									int[] sampledIndices = PlayerIndexList.indices;
									for (int sampledIdx = 0; ~sampledIdx > ~sampleCount; sampledIdx++) {
										Player sampledPlayer = DoublyLinkedList.playersArray[sampledIndices[sampledIdx]];
										if (sampledPlayer != null
												&& ~sampledPlayer.marker != ~MarkerState.currentMark
												&& sampledPlayer.active) {
											int sampledX = (sampledPlayer.x
													+ -(-1 + sampledPlayer.getHeight(token - 12840) << 697772232));
											int sampledY = (sampledPlayer.y
													- (sampledPlayer.getHeight(-12840) - 1 << -1530022040));
											if (~originX >= ~sampledX
													&& (sampledPlayer.getHeight(-12840) <= -(-originX + sampledX >> 1082263113) + npc.definition.size)
													&& ~originY >= ~sampledY
													&& ~sampledPlayer.getHeight(-12840) >= ~(npc.definition.size + -(-originY + sampledY >> -9851991))) {
												MenuOptions.addPlayerMenuEntry(sampledPlayer, token ^ 0x5e, LocalPlayerHolder.localPlayer.level != entry.target.level);
												sampledPlayer.marker = MarkerState.currentMark;
											}
										}
									}
								}
								// Npcs are skipped only when already marked; unmarked ones get
								// their options and are marked here.
								if (~MarkerState.currentMark == ~npc.marker)
									continue;
								PlayerMenuBuilder.addPlayerMenuOptions(npc,
										false, LocalPlayerHolder.localPlayer.level != entry.target.level);
								npc.marker = MarkerState.currentMark;
							}
						}
						if (entry.target instanceof GroundItemPileEntity) {
							int worldX = tileX + MapOrigin.baseX;
							int worldY = tileY + MapOrigin.lastFlag;
							// The key is worldX | worldY << 14 | level << 28, so each world
							// coordinate must stay below 16384 for its field not to spill into the
							// next.
							GroundItemPile resourceSub12 = (GroundItemPile) GroundItems.table
									.get(token ^ 0x6a, (worldX
											| entry.target.level << -1868591460 | worldY << -1205304178));
							if (resourceSub12 != null) {
								int itemIndex = 0;
								// itemIndex counts items in pile order and is passed with each
								// option, so the options can be matched back to one item in the
								// pile.
								for (GroundItem resourceSub46 = (GroundItem) resourceSub12.items
										.removeFirst(false); resourceSub46 != null; resourceSub46 = (GroundItem) resourceSub12.items
										.stepNext(token ^ 0xffffffa4)) {
									ItemDefinition itemDef = (DefinitionStore.itemDefinitionLoader.getItemDefinition(resourceSub46.width, 25928));
									// A "use ->" option (opcode 49) is added only on the local
									// level when bit 1 of pendingCount is set and either there is
									// no param binding or the item's value differs from the
									// default.
									if (PlainLoadingBar.active && ~LocalPlayerHolder.localPlayer.level == ~entry.target.level) {
										ByteBufferHolder buffer = (~SelectionValue.spareCounter == 0 ? null : ParamDefinitions.loader.getDefinition(SelectionValue.spareCounter, token));
										if ((ResourceCache3.pendingCount & 1) != 0 && (buffer == null || (itemDef.getIntParam(buffer.defaultInt, SelectionValue.spareCounter, (byte) 109) != buffer.defaultInt))) {
											TargetedItemOptionCount.spareCount++;
											MenuList.addOption(-1, true, ChatConstants.useText, resourceSub46.width,
													49, tileY,
													(new StringBuilder(String.valueOf(FileLoader.selectedName))).append(" -> ").append("<col=ff9040>").append(itemDef.name).toString(),
													itemIndex, false, tileX, -1, AreaBounds.unusedCounterA, false);
										}
									}
									if (entry.target.level == LocalPlayerHolder.localPlayer.level) {
										String[] actions = itemDef.groundActions;
										// Slots go from 4 down to 0 with opcodes 12, 23, 18, 51,
										// 11 for slots 4..0; a null action array or slot adds
										// nothing.
										for (int optionIdx = 4; optionIdx >= 0; optionIdx--) {
											if (actions != null
													&& actions[optionIdx] != null) {
												int opcode = 0;
												int priority = (GameLoader.defaultPriority);
												if (~optionIdx == -1)
													opcode = 11;
												if (~optionIdx == -2)
													opcode = 51;
												if (~optionIdx == -3)
													opcode = 18;
												if (~optionIdx == -4)
													opcode = 23;
												if (~optionIdx == -5)
													opcode = 12;
												// The secondary slot is checked last, so when both
												// slots match it sets the priority.
												if (~optionIdx == ~itemDef.primaryActionSlot)
													priority = (itemDef.primaryActionValue);
												if (~optionIdx == ~itemDef.secondaryActionSlot)
													priority = (itemDef.secondaryActionValue);
												MenuList.addOption(-1, true, actions[optionIdx],
														resourceSub46.width, opcode, tileY,
														"<col=ff9040>" + itemDef.name, itemIndex, false, tileX, -1, priority, false);
												TextureCache.hitCount++;
											}
										}
									}
									// An examine option (opcode 1003) is added for every item,
									// even on another level; the last argument says whether the
									// level differs.
									MenuList.addOption(-1, true, Script.actionText
											.getText(DeveloperConsole.lastSetValue, (byte) 83), resourceSub46.width, 1003,
											tileY, "<col=ff9040>" + itemDef.name, itemIndex, false, tileX, -1,
											(ExamineCursor.menuPriority),
											~LocalPlayerHolder.localPlayer.level != ~entry.target.level);
									AwtKeyboard.lastSeenCount++;
									itemIndex++;
								}
							}
						}
						if (entry.target instanceof LocEntity) {
							LocEntity obj = (LocEntity) entry.target;
							// The definition is looked up by the loc's getHeight value.
							LocDefinition locDef = (DefinitionStore.locDefinitions.getDefinition(token, obj.getHeight(5875)));
							// A loc with transformIds is replaced by its varbit child. If that child
							// is null, nothing is added.
							if (locDef.transformIds != null)
								locDef = (locDef.getVarbitChild(VarpHolder.clientVarps, -1));
							if (locDef != null) {
								if (PlainLoadingBar.active
										&& (~LocalPlayerHolder.localPlayer.level == ~entry.target.level)) {
									// A spareCounter of -1 means there is no param binding.
									ByteBufferHolder binding = (SelectionValue.spareCounter == -1 ? null
											: ParamDefinitions.loader.getDefinition(SelectionValue.spareCounter,
													0));
									// Adds a "use ->" option (opcode 4) when bit 4 of pendingCount
									// is set and the loc passes the same param filter as ground
									// items.
									if (((ResourceCache3.pendingCount & 4) != 0 && (binding == null
											|| ~locDef.getIntParam((byte) 103, binding.defaultInt, SelectionValue.spareCounter) != (~binding.defaultInt)))) {
										FlatValueOp.spareCounterB++;
										MenuList.addOption(-1, true, ChatConstants.useText,
												LocMenuKey.computeKey(tileX, obj, tileY,
														(byte) 120),
												4, tileY, (String.valueOf(FileLoader.selectedName) + " -> "
														+ "<col=00ffff>" + locDef.displayName),
												obj.hashCode(), false, tileX, token - 1, AreaBounds.unusedCounterA, false);
									}
								}
								if (~entry.target.level == ~LocalPlayerHolder.localPlayer.level) {
									String[] actions = locDef.actions;
									if (actions != null) {
										// Opcodes 25, 53, 6, 60 and 1008 go with slots 0..4; slots
										// are added from 4 down to 0.
										for (int optionIdx = 4; optionIdx >= 0; optionIdx--) {
											if (actions[optionIdx] != null) {
												int opcode = 0;
												if (optionIdx == 0)
													opcode = 25;
												if (optionIdx == 1)
													opcode = 53;
												if (optionIdx == 2)
													opcode = 6;
												if (~optionIdx == -4)
													opcode = 60;
												if (optionIdx == 4)
													opcode = 1008;
												int priority = GameLoader.defaultPriority;
												// The later check wins: a slot equal to mapBoundsX
												// takes mapBoundsY as its priority even if it also
												// matched ambientSoundId.
												if (optionIdx == locDef.ambientSoundId)
													priority = locDef.ambientSoundVolume;
												if (optionIdx == locDef.mapBoundsX)
													priority = locDef.mapBoundsY;
												MenuList.addOption(-1, true, actions[optionIdx], LocMenuKey
														.computeKey(tileX, obj, tileY, (byte) 123),
														opcode, tileY,
														"<col=00ffff>" + locDef.displayName, obj.hashCode(), false, tileX, -1, priority,
														false);
												LocOptionCount.callCount++;
											}
										}
									}
									// Unlike ground items, locs get their examine option (opcode
									// 1012) only when they are on the local player's level.
									MenuList.addOption(-1, true,
											(Script.actionText.getText((DeveloperConsole.lastSetValue), (byte) 58)),
											locDef.definitionId,
											1012, tileY, "<col=00ffff>" + locDef.displayName, obj.hashCode(),
											false, tileX, -1, (ExamineCursor.menuPriority),
											(~entry.target.level != (~LocalPlayerHolder.localPlayer.level)));
									VoronoiNoiseOp.sequenceCounter++;
								}
							}
						}
					}
				}
				if (TwoPassScene.perspectiveMode)
					ScenePassEnd.resetCamera(21072);
			}
			// Clears the draw flag set before picking.
			TwoPassScene.setDrawFlag(false, (byte) 127);
		}
	}

	/**
	 * Integer hash noise: seed times 57 plus x, mixed with a cubic polynomial, giving a value from
	 * -4095 to 4096.
	 */
	private final int hashNoise(int seed, int x, int check) {
		// Any check other than 2147483647 also nulls the shared cache.
		if (check != 2147483647)
			cache = null;
		hashCalls++;
		// The shift distance reduces to 1, so this step is (hash << 1) ^ hash.
		int hash = 57 * seed + x;
		hash = hash << -304048735 ^ hash;
		// Masking to 31 bits and dividing by 262144 gives 0..8191, so subtracting that from 4096
		// gives -4095..4096.
		return (-((1376312589 + hash * (15731 * hash * hash
				+ 789221) & 2147483647) / 262144))
				+ 4096;
	}
}
