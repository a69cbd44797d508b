/**
 * Holds an option level capped by the platform capacity read through the owner. reset lowers the
 * inherited state as capacity falls below 192, 128 and 96. resolveState answers 3 or 1 for a
 * requested value against the same bounds, and isAboveThreshold reports whether capacity reaches
 * 96. Each non-constructor method bumps its own static counter, and a guard other than the
 * expected constant writes a marker into lastSetValue or, in isAboveThreshold, sets state to 67.
 */
final class CapacityTierOption extends StateHandler {
	static int resetCallCount;
	static int computeDefaultCallCount;
	static int resolveStateCallCount;
	static int setStateCallCount;
	static int isAboveThresholdCallCount;
	static int lastSetValue = -1;
	static int getCurrentStateCallCount;

	final int getCurrentState(int guard) {
		if (guard != 43) {
			lastSetValue = -112;
		}

		++getCurrentStateCallCount;
		return state;
	}

	@Override
	final void reset(int guard) {
		++resetCallCount;
		int capacity = owner.getPlatformInfo((byte) 122).getCapacity(true);
		// ~capacity > -97 means capacity < 96. For example, capacity 100 with state 3 skips this
		// step, drops to 1 at the next check and stays 1.
		if (~capacity > -97) {
			state = 0;
		}

		if (~state < -2 && ~capacity > -129) {
			state = 1;
		}

		// Throws ArithmeticException when (-58 - guard) / 48 is zero, as with guard -58, after
		// state may already have been lowered.
		int ignored = 105 / ((-58 - guard) / 48);
		if (~state < -3 && ~capacity > -193) {
			state = 2;
		}

		// A state below 0 or above 3 falls back to computeDefault(-20), which returns 0.
		if (~state > -1 || state > 3) {
			state = this.computeDefault(-20);
		}

	}

	@Override
	final int computeDefault(int guard) {
		++computeDefaultCallCount;
		if (guard > -14) {
			lastSetValue = 17;
		}

		return 0;
	}

	CapacityTierOption(StateOwner options) {
		super(options);
	}

	@Override
	final int resolveState(int value, byte guard) {
		++resolveStateCallCount;
		if (guard != 69) {
			this.computeDefault(-87);
		}

		int capacity = owner.getPlatformInfo((byte) 118).getCapacity(true);
		if (~capacity > -97) {
			return 3;
		} else if (value > 1 && ~capacity > -129) {
			return 3;
		} else if (~value < -3 && ~capacity > -193) {
			return 3;
		} else {
			return 1;
		}
	}

	@Override
	final void setState(int value, byte guard) {
		if (guard >= -7) {
			lastSetValue = -38;
		}

		state = value;
		++setStateCallCount;
	}

	CapacityTierOption(int value, StateOwner options) {
		super(value, options);
	}

	final boolean isAboveThreshold(byte guard) {
		if (guard != 8) {
			this.setState(67, (byte)109);
		}

		++isAboveThresholdCallCount;
		int capacity = owner.getPlatformInfo((byte) 125).getCapacity(true);
		if (capacity < 96) {
			return false;
		} else {
			return true;
		}
	}
}
