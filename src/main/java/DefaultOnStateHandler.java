/*
 * Holds an on/off setting whose reset keeps 0 or 1 and turns anything else into 1. It also holds
 * static client routines: a polling state machine that opens a socket, reads a one-byte reply into
 * ConnectionResult.resultCode, a bounded rectangle lookup, a 7-bit mask and a queue of pending
 * tile-shape entries gated by volume preferences. pollConnection is called repeatedly, and its
 * progress lives in ConnectionProgress.zeroCounter. Attempts are counted in
 * UnderlayCornerCounts.attemptCount and the open stream is ClientSession.soundBase, so each call
 * resumes where the previous one stopped.
 */
import java.io.IOException;
import java.net.Socket;

final class DefaultOnStateHandler extends StateHandler {

	static int getModeCalls;
	static ImageCache imageCache = new ImageCache("WTWIP", "office", "_wip", 3);
	static int getStateCalls;
	static int adjustStateCalls;
	static int setStateCalls;
	static int addEntryCalls;
	static int maskCalls;
	static int getResultCalls;
	static int resultCalls;
	static int getEntryCalls;
	static int pollConnectionCalls;
	static int unusedCount = 0;
	static boolean unusedFlag;

	final int getStateValue(int i) {
		if (i != 43) {
			return -85;
		}
		getStateCalls++;
		return state;
	}

	DefaultOnStateHandler(int i, StateOwner context) {
		super(i, context);
	}

	@Override
	final void setState(int i, byte check) {
		state = i;
		if (check <= -7) {
			setStateCalls++;
		}
	}

	// Stages: 1 = request a socket, 2 = wait for it, 4 = read the one-byte reply.
	static final void pollConnection(int i) {
		pollConnectionCalls++;
		if (~ConnectionProgress.zeroCounter != -1) {
			try {
				// More than 2000 polls without finishing counts as a timeout and closes the
				// stream. Once two attempts have been made the result becomes -5; otherwise the
				// key is toggled and stage 1 restarts with a fresh poll count.
				if (~++SoundBase.initCount < -2001) {
					if (ClientSession.soundBase != null) {
						ClientSession.soundBase.closeConnection(-126);
						ClientSession.soundBase = null;
					}
					if (~UnderlayCornerCounts.attemptCount <= -3) {
						ConnectionResult.resultCode = -5;
						ConnectionProgress.zeroCounter = 0;
						return;
					}
					ByteStore.resourceKey.toggleState(374);
					UnderlayCornerCounts.attemptCount++;
					ConnectionProgress.zeroCounter = 1;
					SoundBase.initCount = 0;
				}
				if (ConnectionProgress.zeroCounter == 1) {
					RequestHolder.pendingRequest = ByteStore.resourceKey.request(GlCubeMapTexture.signLink, (byte) -10);
					ConnectionProgress.zeroCounter = 2;
				}
				if (~ConnectionProgress.zeroCounter == -3) {
					// Status 2 is treated as a failure and handled by the catch below. Any status
					// other than 1 means the request is still pending, so the call returns and
					// waits for the next poll.
					if (RequestHolder.pendingRequest.status == 2) {
						throw new IOException();
					}
					if (~RequestHolder.pendingRequest.status != -2) {
						return;
					}
					ClientSession.soundBase = TextureSlot.createStream(-25141, 15000, (Socket) RequestHolder.pendingRequest.result);
					RequestHolder.pendingRequest = null;
					EntityList.onConnected((byte) 127);
					ConnectionProgress.zeroCounter = 4;
				}
				// The reply is read only when i is 19250 and a byte is available. It is masked to
				// 0..255 before it becomes the result code.
				if (i == 19250 && ~ConnectionProgress.zeroCounter == -5 && ClientSession.soundBase.hasData((byte) 77, 1)) {
					ClientSession.soundBase.readBytes((byte) -74, 1, ByteBufferHolder.buffer.data, 0);
					int reply = ByteBufferHolder.buffer.data[0] & 0xff;
					ConnectionResult.resultCode = reply;
					ConnectionProgress.zeroCounter = 0;
					ClientSession.soundBase.closeConnection(-100);
					ClientSession.soundBase = null;
				}
			} catch (IOException ioexception) {
				if (ClientSession.soundBase != null) {
					ClientSession.soundBase.closeConnection(-66);
					ClientSession.soundBase = null;
				}
				if (UnderlayCornerCounts.attemptCount >= 2) {
					ConnectionProgress.zeroCounter = 0;
					ConnectionResult.resultCode = -4;
				} else {
					ByteStore.resourceKey.toggleState(374);
					UnderlayCornerCounts.attemptCount++;
					ConnectionProgress.zeroCounter = 1;
					SoundBase.initCount = 0;
				}
			}
		}
	}

	static final java.awt.Rectangle getEntryAt(int i, byte check) {
		getEntryCalls++;
		// Valid indices are 0 to 99. Other indices return null before check is used, while check
		// from -90 to 8 makes the division below throw ArithmeticException.
		if (i < 0 || ~i <= -101) {
			return null;
		}
		int guard = -78 / ((check - -41) / 50);
		return RectangleStore.rectangles[i];
	}

	@Override
	final int computeDefault(int i) {
		if (i >= -14) {
			imageCache = null;
		}
		getModeCalls++;
		return 1;
	}

	DefaultOnStateHandler(StateOwner context) {
		super(context);
	}

	static final void selectRegionMaps(boolean bool) {
		if (bool) {
			SocketStreamBuffer.sceneTiles = SecondaryLayer.secondaryTiles;
			SceneState.scenes = DefaultSceneArray.defaultGrounds;
		} else {
			SocketStreamBuffer.sceneTiles = GroundLayer.groundTiles;
			SceneState.scenes = LightMesh.regions;
		}
		PlaneInfo.planeCount = SocketStreamBuffer.sceneTiles.length;
	}

	static final int maskLow7Bits(int i, int check) {
		maskCalls++;
		// Throws ArithmeticException for check from 49 to 121. Otherwise it keeps the low seven
		// bits, so 200 gives 72.
		int guard = 35 / ((check - 85) / 37);
		return i & 0x7f;
	}

	@Override
	final void reset(int i) {
		adjustStateCalls++;
		// Out-of-range states become 1. computeDefault(-105) skips clearing imageCache because
		// -105 is below -14.
		if (state != 1 && ~state != -1) {
			state = computeDefault(-105);
		}
		int guard = 100 / ((-58 - i) / 48);
	}

	static final void addPendingEntry(int extra, int amount, int id, int position, boolean useStateA, int count, boolean keepMaps) {
		addEntryCalls++;
		// An entry is queued only if the chosen volume (area sound when useStateA, else sound
		// effects) is non-zero, amount is non-zero, id is not -1 and fewer than 50 entries exist.
		// TimerState.unusedIntD serves as both the slot index and the count.
		if (~(useStateA ? StartupLoader.preferences.areaSoundVolume.getState(43) : StartupLoader.preferences.soundEffectsVolume.getState(43)) != -1 && ~amount != -1 && TimerState.unusedIntD < 50 && ~id != 0) {
			ClientIOException.tileShapeBuilders[TimerState.unusedIntD++] = new TileShapeBuilder(useStateA ? (byte) 3 : (byte) 2, id, amount, count, position, 0, extra, null);
		}
		if (!keepMaps) {
			selectRegionMaps(false);
		}
	}

	@Override
	final int resolveState(int i, byte check) {
		getResultCalls++;
		if (check != 69) {
			resultCalls = -88;
		}
		return 1;
	}

	public static void resetConnectionConfig(int i) {
		if (i != -20690) {
			resetConnectionConfig(-20690);
		}
		imageCache = null;
	}
}
