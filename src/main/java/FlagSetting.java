/**
 * A StateHandler holding a two-valued flag: reset maps any state other than 0 or 1 to 1.
 * getState(43) and resolveState(69) are the expected calls; other arguments give -57 and 83
 * instead. It also holds static tables that releaseTables(6732) drops, a byte array copier and the
 * minimap painter setter.
 */
final class FlagSetting extends StateHandler {
	FlagSetting(int i, StateOwner preferences) {
		super(i, preferences);
	}

	@Override
	final void reset(int i) {
		if (state != 1 && state != 0)
			state = computeDefault(-78);
		updateCount++;
		// Throws ArithmeticException for i from -105 to -11, after the state has already been
		// normalised.
		int ignored = 120 % ((-58 - i) / 48);
	}

	public static void releaseTables(int i) {
		if (i == 6732) {
			cache = null;
			booleanBuffer = null;
		}
	}

	FlagSetting(StateOwner preferences) {
		super(preferences);
	}

	@Override
	final void setState(int i, byte check) {
		state = i;
		if (check > -7)
			resetFlag = false;
		setCount5++;
	}

	@Override
	final int resolveState(int i, byte check) {
		if (check != 69)
			return 83;
		modeCount++;
		return 1;
	}

	final int getState(int i) {
		getCount++;
		if (i != 43)
			return -57;
		return state;
	}

	/**
	 * Null input gives null; otherwise a new array of the same length is passed to
	 * ArrayCopier.copy over the whole range.
	 */
	static final byte[] copyBytes(int i, byte[] data) {
		copyCount++;
		if (data == null)
			return null;
		byte[] result = new byte[data.length];
		if (i > -8)
			resetValue = 59;
		ArrayCopier.copy(data, 0, result, 0, data.length);
		return result;
	}

	@Override
	final int computeDefault(int i) {
		if (i > -14)
			defaultValue = -49;
		checkCount++;
		return 1;
	}

	static final void setListener(byte i, MinimapPainter minimapPainter) {
		MapViewState.minimapPainter = minimapPainter;
		// The call with null only returns null and counts one copy.
		if (i <= 41)
			copyBytes(-54, null);
		listenerCount++;
	}

	static int copyCount;

	static int getCount;

	static int setCount5;

	static int listenerCount;

	static Cache cache = new Cache(37, 5);

	static int checkCount;

	static boolean resetFlag = true;

	static int modeCount;

	static int updateCount;

	static boolean[] booleanBuffer = new boolean[100];

	static int resetValue = 0;

	static int defaultValue = 1;
}
