/**
 * Switches the client between numbered game states and fires the loads, archive policy changes and
 * scene-manager updates each transition needs. It also fits the 3D viewport inside a screen
 * rectangle within width and aspect-ratio limits, filling any leftover area with black bars.
 * Results go into static fields of other classes rather than being returned. drawPixelRows applies
 * GlIndexBuffer.blurBytes row by row over a byte buffer.
 */
final class ViewportLayout {

	static int resizeCount;
	boolean unusedFlag1;
	boolean unusedFlag2;
	int pendingX;
	int pendingY;
	int pendingWidth;
	static int drawCallCount;
	static int stateChangeCount;
	static ScriptEventType[] scriptEventTypes;

	/**
	 * Runs rows 0 to rowCount-1 and advances offset by pitch*y after each row, so each call sees
	 * the next block. Any RuntimeException is rewrapped with every argument listed.
	 */
	static final void drawPixelRows(int x, int y, int offset, float scale, byte[] pixels, float originX, float originY, FloatPositionY positionY, float stepX, float stepY, byte seed, int pitch, int rowCount) {
		try {
			drawCallCount++;
			int check = -93 / ((seed - 41) / 50);
			for (int row = 0; ~row > ~rowCount; row++) {
				GlIndexBuffer.blurBytes(offset, x, originX, row, rowCount, pixels, 1, scale, stepX, originY, pitch, stepY, y, positionY);
				offset += pitch * y;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception,
					"jh.A(" + x + ',' + y + ',' + offset + ',' + scale + ',' + (pixels != null ? "{...}" : "null") + ',' + originX + ',' + originY + ',' + (positionY != null ? "{...}" : "null") + ',' + stepX + ',' + stepY + ',' + seed + ',' + pitch + ',' + rowCount + ')');
		}
	}

	public static void clearSpriteCache(int code) {
		scriptEventTypes = null;
		if (code != 100) {
			scriptEventTypes = null;
		}
	}

	/**
	 * Does nothing when newState equals the current mode. GraphicsMode.currentMode is updated only
	 * at the very end, so every check on the current mode below still sees the old state.
	 */
	static final void setGameState(int newState, int token) {
		stateChangeCount++;
		if (newState != GraphicsMode.currentMode) {
			// Entering state 13 requests the cached index when StringSource.text is set, and
			// otherwise loads it with the stored username and credential.
			if (newState == 13) {
				if (StringSource.text != null) {
					WaterConfig.requestIndex(TextureLoader.cachedIndex, (byte) 124);
				} else {
					TexGenEffect.loadResource(TextureLoader.cachedIndex, LoginDetails.username, LoginCredentials.credential, 40);
				}
			}
			// Moving to any state other than 13 cancels and drops a pending request.
			if (newState != 13 && RequestHolder.pendingRequest != null) {
				RequestHolder.pendingRequest.cancel(-62);
				RequestHolder.pendingRequest = null;
			}
			// ~newState == -4 means newState is 3; in the same way, -8 below means 7.
			if (~newState == -4) {
				BufferedResourceRequest.reloadScene(GlRenderbuffer.unusedCounter3 != TileEntry.activeIndex, 50);
			}
			if (~newState == -8) {
				SceneRefresher.refresh(~SecondaryRenderContext.lobbyScreenIndex != ~TileEntry.activeIndex, (byte) -40);
			}
			if (token != -11239) {
				scriptEventTypes = null;
			}
			// States 6 and 9 make the same text-based choice as state 13; with token -11239, state
			// 6 passes 97. States 5 and 12 launch with the username and credential when text is
			// null, and load stream data otherwise.
			if (newState != 5) {
				if (~newState == -7) {
					if (StringSource.text == null) {
						TexGenEffect.loadResource(TextureLoader.cachedIndex, LoginDetails.username, LoginCredentials.credential, token + 11336);
					} else {
						WaterConfig.requestIndex(TextureLoader.cachedIndex, (byte) 125);
					}
				} else if (~newState == -10) {
					if (StringSource.text != null) {
						WaterConfig.requestIndex(TextureLoader.cachedIndex, (byte) 125);
					} else {
						TexGenEffect.loadResource(TextureLoader.cachedIndex, LoginDetails.username, LoginCredentials.credential, 111);
					}
				} else if (~newState == -13) {
					if (StringSource.text != null) {
						SmoothAngle.loadStreamData((byte) -92);
					} else {
						LongNodeTable.launch(LoginDetails.username, -1, LoginCredentials.credential);
					}
				}
			} else if (StringSource.text == null) {
				LongNodeTable.launch(LoginDetails.username, -1, LoginCredentials.credential);
			} else {
				SmoothAngle.loadStreamData((byte) -92);
			}
			// Leaving a special mode sets load policy 2 on all seven archives, and entering one
			// resets counters and sets policy 1. Both blocks run when moving between two special
			// modes, so the policy ends at 1.
			if (StreamDecoder.isSpecialType((byte) -116, GraphicsMode.currentMode)) {
				ConfigArchives.archive2.loadPolicy = 2;
				Archive17Holder.archive17.loadPolicy = 2;
				BufferData.archive16.loadPolicy = 2;
				ClientCache.fileSystem.loadPolicy = 2;
				ItemDefinitionNode.archive19.loadPolicy = 2;
				Archive20Holder.archive20.loadPolicy = 2;
				Archive21Holder.archive21.loadPolicy = 2;
			}
			if (StreamDecoder.isSpecialType((byte) -97, newState)) {
				BitMask.generation = 0;
				StateValueHolder.stateValue = 1;
				StateTable.resetValue = 1;
				ConnectionProgress.zeroCounter = 0;
				DefinitionCache.flagValue = 0;
				AwtKeyboard.resetGlobals((byte) -9, true);
				ConfigArchives.archive2.loadPolicy = 1;
				Archive17Holder.archive17.loadPolicy = 1;
				BufferData.archive16.loadPolicy = 1;
				ClientCache.fileSystem.loadPolicy = 1;
				ItemDefinitionNode.archive19.loadPolicy = 1;
				Archive20Holder.archive20.loadPolicy = 1;
				Archive21Holder.archive21.loadPolicy = 1;
			}
			if (newState == 11 || ~newState == -4) {
				StateHooks.notifyChange(2);
			}
			// ~x == -3 means state 2. The block below acts only when the old and new states fall
			// on different sides of this test.
			boolean newStateMatches = ~newState == -3 || MinimapTileDefinition.isValidTypeId((byte) 54, newState) || ModeChecks.matches(true, newState);
			boolean oldStateMatches = ~GraphicsMode.currentMode == -3 || MinimapTileDefinition.isValidTypeId((byte) 54, GraphicsMode.currentMode) || ModeChecks.matches(true, GraphicsMode.currentMode);
			if (oldStateMatches != newStateMatches) {
				if (newStateMatches) {
					ScriptModeNone.currentTrack = CacheManager.currentIndex;
					// A musicVolume value of 0 switches mode instead of starting the current track
					// at that volume.
					if (~StartupLoader.preferences.musicVolume.getValue((byte) 43) == -1) {
						ModeSwitcher.switchMode(2, 3684);
					} else {
						GlobalState.resetGlobalState(false, 0, 2, RenderContext.archive6, CacheManager.currentIndex, StartupLoader.preferences.musicVolume.getValue((byte) 43), 1);
						FrameTimer.onTrackChange(true);
					}
					SceneManagerHolder.sceneManager.setState(false, false);
				} else {
					ModeSwitcher.switchMode(2, 3684);
					SceneManagerHolder.sceneManager.setState(true, false);
				}
			}
			// ~newState == -14 means state 13.
			if (StreamDecoder.isSpecialType((byte) -93, newState) || ~newState == -14) {
				GraphicsHolder.graphics.refresh();
			}
			GraphicsMode.currentMode = newState;
		}
	}
	public ViewportLayout() {
	}

	/**
	 * Clamps width and height to at least 1. scaledWidth is then interpolated from startWidth to
	 * endWidth as width grows from 334 to 434, so a width of 384 gives step 50, halfway between
	 * them. The result is clamped to the range minWidth to maxWidth.
	 */
	static final void computeViewport(int x, boolean drawBars, int variant, int width, int y, int height) {
		if (~height > -2) {
			height = 1;
		}
		if (variant != 3777) {
			drawPixelRows(68, 88, -100, -2.4082944F, null, -1.1036698F, 0.36037087F, null, 1.6310065F, -1.6777964F, (byte) -41, 73, 32);
		}
		if (~width > -2) {
			width = 1;
		}
		resizeCount++;
		int step = -334 + width;
		if (step >= 0) {
			if (step > 100) {
				step = 100;
			}
		} else {
			step = 0;
		}
		int scaledWidth = step * (-MapRegionLoader2.startWidth + EndWidthHolder.endWidth) / 100 + MapRegionLoader2.startWidth;
		if (~scaledWidth > ~TileChecker.minWidth) {
			scaledWidth = TileChecker.minWidth;
		} else if (~MaxWidthHolder.maxWidth > ~scaledWidth) {
			scaledWidth = MaxWidthHolder.maxWidth;
		}
		// When the ratio falls below minRatio it is raised and scaledWidth is recomputed. If that
		// scaledWidth exceeds maxWidth, it is capped, the height shrinks by two topBar strips, and
		// y moves down by one strip.
		int ratio = scaledWidth * width * 512 / (334 * height);
		if (UnderlayShadowCounts.minRatio > ratio) {
			ratio = UnderlayShadowCounts.minRatio;
			scaledWidth = height * ratio * 334 / (width * 512);
			if (scaledWidth > MaxWidthHolder.maxWidth) {
				scaledWidth = MaxWidthHolder.maxWidth;
				int scaledHeight = 512 * scaledWidth * width / (ratio * 334);
				int topBar = (height - scaledHeight) / 2;
				if (drawBars) {
					GraphicsHolder.graphics.resetClip();
					// -16777216 is 0xFF000000, opaque black in ARGB. The two bars cover topBar
					// rows starting at y and at y + height - topBar.
					GraphicsHolder.graphics.drawQuad(width, x, topBar, y, -16777216, 1);
					GraphicsHolder.graphics.drawQuad(width, x, topBar, -topBar + height + y, -16777216, 1);
				}
				y += topBar;
				height -= 2 * topBar;
			}
		} else if (StringSource.maxRatio < ratio) {
			ratio = StringSource.maxRatio;
			scaledWidth = height * (ratio * 334) / (512 * width);
			if (~scaledWidth > ~TileChecker.minWidth) {
				scaledWidth = TileChecker.minWidth;
				int scaledHeight = ratio * height * 334 / (512 * scaledWidth);
				int sideBar = (-scaledHeight + width) / 2;
				if (drawBars) {
					GraphicsHolder.graphics.resetClip();
					GraphicsHolder.graphics.drawQuad(sideBar, x, height, y, -16777216, 1);
					// With variant 3777 (0xEC1), variant ^ 0xec0 is 1, the same last argument the
					// first bar passes.
					GraphicsHolder.graphics.drawQuad(sideBar, width + x + -sideBar, height, y, -16777216, variant ^ 0xec0);
				}
				width -= sideBar * 2;
				x += sideBar;
			}
		}
		// Publishes the origin x, scaledWidth*width/334, the final width, the final height and y
		// through these statics.
		ViewportOrigin.x = x;
		SpareIndexHolder.spareIndex = scaledWidth * width / 334;
		ViewportSize.viewportWidth = (short) width;
		SceneEntity.joinFlag = (short) height;
		SpareCounterHolder.spareCounter = y;
	}
}
