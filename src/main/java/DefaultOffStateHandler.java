/**
 * Keeps an on/off setting whose reset turns any value other than 0 or 1 into 0, and holds static
 * helpers that set the shared buffer and caches to null. computeDefault releases those statics
 * through releaseBuffers only for arguments above -14. reset passes -31, so resetting never
 * releases them. Each method increments its own call counter.
 */
final class DefaultOffStateHandler extends StateHandler {

	static int flagCheckCalls;
	static int presetValue = 4;
	static int getResultCalls;
	static NodeCache modelCache;
	static int getModeCalls;
	static Cache2 cache = new Cache2(5, 4);
	static int unusedCountA;
	static int setStateCalls;
	static int unusedCountB;
	static int adjustStateCalls;
	static int getRoleCalls;
	static int[] intBuffer = new int[1];
	static boolean unusedFlagA = true;
	static boolean dirtyFlag = true;

	final int getRoleValue(int i) {
		getRoleCalls++;
		if (i != 43) {
			return 29;
		}
		return state;
	}

	@Override
	final int computeDefault(int i) {
		getModeCalls++;
		if (i > -14) {
			releaseBuffers(-90);
		}
		return 0;
	}

	DefaultOffStateHandler(StateOwner context) {
		super(context);
	}

	@Override
	final void reset(int i) {
		adjustStateCalls++;
		if (state != 1 && state != 0) {
			state = computeDefault(-31);
		}
		// Throws ArithmeticException when (i + 58) / 48 is zero, that is for i from -105 to -11.
		// The state has already been corrected by then.
		int guard = -64 % ((i - -58) / 48);
	}

	DefaultOffStateHandler(int i, StateOwner context) {
		super(i, context);
	}

	static final boolean hasMaskBits(int i, int check, int ignored) {
		int guard = 52 / ((check - -55) / 53);
		flagCheckCalls++;
		if ((i & 0x84080) == 0) {
			return false;
		}
		return true;
	}

	@Override
	final int resolveState(int i, byte check) {
		if (check != 69) {
			modelCache = null;
		}
		getResultCalls++;
		return 1;
	}

	public static void releaseBuffers(int i) {
		intBuffer = null;
		cache = null;
		if (i >= -96) {
			hasMaskBits(-116, 8, -47);
		}
		modelCache = null;
	}

	@Override
	final void setState(int i, byte check) {
		setStateCalls++;
		if (check < -7) {
			state = i;
		}
	}
}
