/**
 * Holds a setting limited to 1..3 whose default depends on the owner: 3 when its capabilities
 * report 11745 enabled, otherwise 2. Static helpers configure scene loading, either by delegating
 * to SoundMixer.loadSoundEffect or by storing the file system, mode and a per-step budget. Another
 * helper subtracts one byte grid from another. The last sets a scaled position that also moves the
 * camera target on frame count 2 and sets DefaultOffStateHandler.dirtyFlag.
 */
final class HostDependentStateHandler extends StateHandler {

	static long unusedLong = 0L;
	static int initCalls;
	static int setPositionCalls;
	static int adjustStateCalls;
	static int getResultCalls;
	static int unusedCount;
	static int subtractCalls;
	static int getAlternateCalls;
	static int unusedCountC;
	static int getModeCalls;
	static int[][] regionData;
	static int setStateCalls;
	static int defaultIndex = -1;

	HostDependentStateHandler(StateOwner context) {
		super(context);
	}

	@Override
	final void reset(int i) {
		// The state is corrected before the division below, which throws ArithmeticException for i
		// from -105 to -11.
		if (state < 1 || state > 3) {
			state = computeDefault(-101);
		}
		adjustStateCalls++;
		int guard = 46 / ((i - -58) / 48);
	}

	@Override
	final int resolveState(int i, byte check) {
		if (check != 69) {
			clearRegionData((byte) 124);
		}
		getResultCalls++;
		return 1;
	}

	final int getAlternateValue(int i) {
		getAlternateCalls++;
		if (i != 43) {
			unusedLong = -107L;
		}
		return state;
	}

	static final void initialiseSceneSource(int i, int pendingMode, int planeY, int steps, FileSystem fileSystem, int lastMode, boolean flag) {
		// A step count of zero or less hands off to loadSoundEffect. Otherwise the budget is
		// SoundEffectLoader.volume / steps with a minimum of 1, so volume 100 and 16 steps give 6.
		if (~steps >= -1) {
			SoundMixer.loadSoundEffect(pendingMode, fileSystem, flag, 11889, planeY, lastMode);
		} else {
			SceneOpcodes.fileSystem = fileSystem;
			RenderableVariant.lastMode = lastMode;
			LoaderFlags.enabled = flag;
			ContextHolder.activeContext = null;
			DefaultPlaneY.rowsY = planeY;
			StateValueHolder.stateValue = 1;
			ModelCacheEntry.pendingMode = pendingMode;
			LoaderBudget.budget = SoundEffectLoader.volume / steps;
			if (~LoaderBudget.budget > -2) {
				LoaderBudget.budget = 1;
			}
		}
		if (i < 16) {
			initialiseSceneSource(-95, 124, -54, 16, null, 65, true);
		}
		initCalls++;
	}

	@Override
	final int computeDefault(int i) {
		getModeCalls++;
		if (i >= -14) {
			regionData = null;
		}
		if (owner.getCapabilities((byte) 125).isEnabled(11745)) {
			return 3;
		}
		return 2;
	}

	HostDependentStateHandler(int i, StateOwner context) {
		super(i, context);
	}

	static final void subtractBytesInto(int dst, int skip, int src, int rows, int srcStride, int dstStride, byte[] dstBytes, boolean enabled, byte[] srcBytes) {
		try {
			subtractCalls++;
			// Groups of four bytes first, then the remaining one to three bytes of each row.
			int fullCount = -(skip >> 50146882);
			skip = -(skip & 3);
			if (enabled) {
				for (int row = -rows; ~row > -1; row++) {
					for (int col = fullCount; col < 0; col++) {
						// Each destination byte subtracts the source byte with 8-bit wraparound.
						// After each row, both offsets also skip their own stride.
						dstBytes[dst++] += -srcBytes[src++];
						dstBytes[dst++] += -srcBytes[src++];
						dstBytes[dst++] += -srcBytes[src++];
						dstBytes[dst++] += -srcBytes[src++];
					}
					for (int rem = skip; ~rem > -1; rem++) {
						dstBytes[dst++] += -srcBytes[src++];
					}
					src += srcStride;
					dst += dstStride;
				}
				return;
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("jf.D(").append(dst).append(',').append(skip).append(',').append(src).append(',').append(rows).append(',').append(srcStride).append(',').append(dstStride).append(',').append(dstBytes != null ? "{...}" : "null").append(',').append(enabled).append(',').append(srcBytes != null ? "{...}" : "null").append(')').toString());
		}
	}

	@Override
	final void setState(int i, byte check) {
		state = i;
		setStateCalls++;
		if (check > -7) {
			unusedLong = -56L;
		}
	}

	public static void clearRegionData(byte i) {
		if (i <= -33) {
			regionData = null;
		}
	}

	static final void setPositionScaled(int shift, int x, int y, int z) {
		setPositionCalls++;
		// y is scaled by the given shift, while x and z are always multiplied by 8.
		y <<= shift;
		x <<= 3;
		z <<= 3;
		RecordHeader.floatX = x;
		FloatPositionY.floatY = y;
		if (~FrameState.frameCount == -3) {
			CameraRotation.targetX = x;
			CameraTargetZ.targetZ = z;
			CameraTargetY.targetY = y;
		}
		CameraController.updateCamera((byte) 4);
		DefaultOffStateHandler.dirtyFlag = true;
	}
}
