/**
 * A setting whose state is an int kept within 0 to 127: reset replaces any out-of-range value with
 * the default 127, setState stores any value without a check, and resolveState always answers 1.
 * Static helpers beside it read the timer and combine two flag tests.
 */
final class RangeSetting extends StateHandler {

	final int getState(int tag) {
		getStateCallCount++;
		if (tag != 43) {
			buffers = null;
		}
		return state;
	}

	@Override
	final void reset(int value) {
		int unused = 62 % ((-58 - value) / 48);
		validateCallCount++;
		// ~state > -1 means state < 0, and ~state < -128 means state > 127, so 200 or -1 both
		// become 127.
		if (~state > -1 || ~state < -128) {
			state = computeDefault(-22);
		}
	}

	@Override
	final void setState(int value, byte tag) {
		if (tag > -7) {
			resetValue = -28;
		}
		setStateCallCount++;
		state = value;
	}

	public static void releaseBuffers(byte tag) {
		buffers = null;
		int unused = -50 / ((48 - tag) / 46);
	}

	@Override
	final int computeDefault(int value) {
		if (value >= -14) {
			checkFlags(-60, -20, -116);
		}
		defaultStateCallCount++;
		return 127;
	}

	static final boolean checkFlags(int first, int second, int third) {
		if (third != 1000) {
			return true;
		}
		checkFlagsCallCount++;
		// Only third == 1000 gets this far, so the middle argument is 1000 ^ 0xfffffc03, which is
		// -21. The non-short-circuit & always runs both tests.
		return AlphaBits.hasAlphaBit(first, third ^ 0xfffffc03, second) & StreamedResourceRequest.isFlagSet(first, -22235, second);
	}

	@Override
	final int resolveState(int code, byte marker) {
		availabilityCallCount++;
		if (marker != 69) {
			resetValue = 82;
		}
		return 1;
	}

	static final long getTimestamp(byte tag) {
		int unused = -91 / ((tag - 15) / 59);
		getTimestampCallCount++;
		return RenderEffect.timer.currentTime((byte) -34);
	}

	RangeSetting(int state, StateOwner source) {
		super(state, source);
	}

	RangeSetting(StateOwner source) {
		super(source);
	}

	static int getStateCallCount;
	static int releaseCount;
	static int defaultStateCallCount;
	static byte[][] buffers = new byte[1000][];
	static int getTimestampCallCount;
	static int checkFlagsCallCount;
	static int setStateCallCount;
	static int validateCallCount;
	static int resetValue = 1;
	static int availabilityCallCount;
}
