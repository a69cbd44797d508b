/**
 * A setting whose state is 0 or 1 and depends on the owner's profile. Under MovementHelper.record,
 * idleness and availability come from owner.isLimited and the texture detail setting. Under any
 * other profile, reset forces state 1, isIdle is false and resolveState reports 3. setState stores
 * only when tag is below -7.
 */
final class StatusSetting extends StateHandler {

	final boolean isIdle(byte tag) {
		isIdleCallCount++;
		if (owner.getProfile(false) == MovementHelper.record) {
			if (owner.isLimited(tag + 69)) {
				return false;
			}
			return true;
		}
		if (tag != 8) {
			return false;
		}
		return false;
	}

	final int getState(int tag) {
		getStateCallCount++;
		if (tag != 43) {
			table = null;
		}
		return state;
	}

	@Override
	final void setState(int value, byte tag) {
		setStateCallCount++;
		if (tag < -7) {
			state = value;
		}
	}

	public static void releaseStatics(int mode) {
		table = null;
		int i = -8;
		int unused = i % ((-70 - mode) / 43);
		cache = null;
		rasterizer = null;
		scratch = null;
	}

	@Override
	final int resolveState(int code, byte marker) {
		availabilityCallCount++;
		if (owner.getProfile(false) == MovementHelper.record) {
			if (owner.isLimited(37)) {
				return 3;
			}
			// ~code != -1 means code != 0. For example, code 2 with texture detail 0 gives 2, and
			// code 0 gives 1.
			if (~code != -1 && owner.textureDetail.getState(43) != 1) {
				return 2;
			}
			return 1;
		}
		if (marker != 69) {
			isIdle((byte) 63);
		}
		return 3;
	}

	@Override
	final int computeDefault(int value) {
		if (value >= -14) {
			computeDefault(123);
		}
		defaultStateCallCount++;
		return 1;
	}

	StatusSetting(StateOwner source) {
		super(source);
	}

	@Override
	final void reset(int value) {
		int unused = 36 / ((-58 - value) / 48);
		validateCallCount++;
		if (owner.getProfile(false) != MovementHelper.record) {
			state = 1;
		} else if (owner.isLimited(42)) {
			state = 0;
		}
		// A state other than 0 or 1 can survive only under the record profile when the owner is
		// not limited, and it then falls back to 1.
		if (~state != -1 && ~state != -2) {
			state = computeDefault(-72);
		}
	}

	StatusSetting(int state, StateOwner source) {
		super(state, source);
	}

	static Rasterizer rasterizer;
	static int isIdleCallCount;
	static float[] scratch = new float[4];
	static int getStateCallCount;
	static int availabilityCallCount;
	static int[][] table;
	static int validateCallCount;
	static float scale;
	static volatile int activeIndex = -1;
	static int setStateCallCount;
	static int defaultStateCallCount;
	static Cache2 cache = new Cache2(21, 2);
}
