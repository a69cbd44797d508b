/**
 * A ResourceRequest whose payload is a byte array already held in the bytes field, so progress
 * jumps from 0 to 100 once the inherited pending flag clears, and getBytes hands back that array.
 * The class also hosts static helpers. reloadScene closes the open interface and every
 * sprite-table entry, rebuilds the table and, for code 50, places a new local player at the map
 * centre. decodeAndApplyConfig decompresses ReadAheadBuffer.data and passes the result to
 * SmoothAngle.decodeImage, reporting failure as false. isCodeInRange and isLimitReached are simple
 * predicates, and the static counters record how often each method runs.
 */
final class BufferedResourceRequest extends ResourceRequest {
	int sequenceIndex;
	static int tickCount;
	static int progressCalls;
	static int rangeChecks;
	static int decodeAttempts;
	static Cache cache = new Cache(85, 1);
	BooleanBlend blend;
	static int sceneResets;
	static int dataRequests;
	static byte[][] regionData = new byte[50][];
	static int phase;
	static boolean isReady = false;
	static boolean isDirty = false;
	static int limitChecks;
	byte[] bytes;

	@Override
	final int getProgressPercent(int seed) {
		if (seed > -29) {
			return -94;
		}
		progressCalls++;
		if (pending) {
			return 0;
		}
		return 100;
	}

	static final void reloadScene(boolean reload, int code) {
		if (reload) {
			// ~activeIndex is 0 only when activeIndex is -1, so this closes an interface only when
			// one is open.
			if (~TileEntry.activeIndex != 0) {
				InterfaceNode.close(TileEntry.activeIndex, -1);
			}
			for (SpriteNode subInterfaceNode = (SpriteNode) SessionHolder.spriteTable.first((byte) -124); subInterfaceNode != null; subInterfaceNode = (SpriteNode) SessionHolder.spriteTable.next(true)) {
				// If closing an entry has unlinked the current node, next() can no longer be
				// trusted, so the walk restarts from the table's first entry; an empty table ends
				// the loop.
				if (!subInterfaceNode.isLinked(3)) {
					subInterfaceNode = (SpriteNode) SessionHolder.spriteTable.first((byte) -120);
					if (subInterfaceNode == null) {
						break;
					}
				}
				WaterConfig.closeSubInterface(subInterfaceNode, true, 75, false);
			}
			TileEntry.activeIndex = -1;
			SessionHolder.spriteTable = new TrigTable(8);
			ByteArrayNode.allocateRegionArrays(true);
			TileEntry.activeIndex = GlRenderbuffer.unusedCounter3;
			PlayerMenuBuilder.refreshView(116, false);
			PixelFormat.reset(false);
			ScriptExecutor.executeForInterface(TileEntry.activeIndex);
		}
		sceneResets++;
		if (code == 50) {
			MinimapTileMarker.active = false;
			TextInputNode.text = "";
			MemoryStats.statusText = "";
			SceneCleaner.clear(false);
			ViewportType.selectedIndex = -1;
			StateSwitcher.apply(WorldState.currentMode, (byte) -29);
			LocalPlayerHolder.localPlayer = new Player();
			// Coordinates are 512 units per tile, so with a mapSize of 104 this gives x = 26624
			// while pathX[0] is tile 52.
			LocalPlayerHolder.localPlayer.x = 512 * ByteStore.mapSize / 2;
			LocalPlayerHolder.localPlayer.z = SceneSize.mapLength * 512 / 2;
			LocalPlayerHolder.localPlayer.pathX[0] = ByteStore.mapSize / 2;
			LocalPlayerHolder.localPlayer.pathY[0] = SceneSize.mapLength / 2;
			SceneSpeed.poolSize = 0;
			TimerState.resetCount = 0;
			if (FrameState.frameCount != 2) {
				ResetHandler.reset(false);
			} else {
				// Int shift counts use only their low 5 bits, so both shifts here are by 9,
				// meaning a multiply by 512.
				SceneSpeed.poolSize = ModelBoundaryEntity.markValue << -1503999671;
				TimerState.resetCount = CameraState.targetX << 368244585;
			}
			Texture1D.markFlag(code - 132);
		}
	}

	static final boolean isCodeInRange(int tag, int value) {
		if (tag != -14916) {
			return true;
		}
		rangeChecks++;
		// ~value <= -5 means value >= 4, and ~value >= -9 means value <= 8, so only 4 through 8
		// inclusive pass; any tag other than -14916 returns true without checking.
		if (~value <= -5 && ~value >= -9) {
			return true;
		}
		return false;
	}

	@Override
	final byte[] getBytes(byte mode) {
		if (mode != 90) {
			phase = -75;
		}
		dataRequests++;
		// Reading before the request completes throws rather than returning a partial or null
		// array.
		if (pending) {
			throw new RuntimeException();
		}
		return bytes;
	}

	public static void clearCaches(byte mode) {
		regionData = null;
		cache = null;
		if (mode != -11) {
			decodeAndApplyConfig((byte) 93);
		}
	}

	static final boolean decodeAndApplyConfig(byte key) {
		if (key != 81) {
			phase = -8;
		}
		decodeAttempts++;
		try {
			Decompressor decompressor = new Decompressor();
			// The key is XORed with 0x67 before use: for example, the key 93 from clearCaches
			// becomes 58.
			byte[] data = decompressor.decompress(ReadAheadBuffer.data, key ^ 0x67);
			SmoothAngle.decodeImage((byte) 78, data);
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	static final boolean isLimitReached(int limit) {
		limitChecks++;
		if (GraphicsMode.level < limit) {
			return false;
		}
		return true;
	}

	public BufferedResourceRequest() {
	}
}
