/**
 * Keeps a two-valued option, 0 or 1, that depends on whether ModeCheck accepts the owner's toolkit
 * state. resolveState answers 3 when the state is rejected and 1 when it is accepted. reset forces
 * 0 when toolkit flag 0 is set but the mode is rejected. Static helpers test modifier bits and
 * clear the shared cache and flag array.
 */
final class ModeDependentOption extends StateHandler {
	static int setStateCallCount;
	static int hasModifierFlagCallCount;
	static Cache cache = new Cache(72, 6);
	static int getStateCallCount;
	static int computeDefaultCallCount;
	static int unusedCallCount;
	static int[] modifierFlags;
	static int isKeyHeldCallCount;
	static int resetCallCount;
	static int resolveStateCallCount;

	final boolean isKeyHeld(byte guard) {
		++isKeyHeldCallCount;
		if (!ModeCheck.isValidMode(owner.toolkit.getState(43), guard ^ -99)) {
			return false;
		} else {
			return true;
		}
	}

	static final boolean hasModifierFlag(byte guard, int modifiers, int flags) {
		if (guard != -110) {
			modifierFlags = null;
		}

		++hasModifierFlagCallCount;
		// Both tests must pass: bit 2048 in flags and at least one of the bits of 55 in modifiers.
		// Modifiers 4 passes, while 8 fails.
		return (2048 & flags) != 0 && (modifiers & 55) != 0;
	}

	public static void releaseStatics(byte guard) {
		modifierFlags = null;
		// cache stays null after this until something assigns it again. getState also ends up here
		// when its guard is not 43.
		cache = null;
		if (guard > -51) {
			modifierFlags = null;
		}

	}

	@Override
	final void reset(int guard) {
		int ignored = 99 / ((guard - -58) / 48);
		// Only a rejected mode together with flag 0 forces state 0; otherwise the stored value is
		// kept.
		if (owner.toolkit.isFlagSet(0) && !ModeCheck.isValidMode(owner.toolkit.getState(43), -121)) {
			state = 0;
		}

		++resetCallCount;
		// A state outside 0..1 falls back to computeDefault(-89), which returns 0 and counts the
		// call.
		if (~state > -1 || state > 1) {
			state = this.computeDefault(-89);
		}

	}

	ModeDependentOption(StateOwner options) {
		super(options);
	}

	@Override
	final void setState(int value, byte guard) {
		state = value;
		if (guard <= -7) {
			++setStateCallCount;
		}

	}

	final int getState(int guard) {
		++getStateCallCount;
		if (guard != 43) {
			releaseStatics((byte)-80);
		}

		return state;
	}

	@Override
	final int resolveState(int value, byte guard) {
		++resolveStateCallCount;
		if (!ModeCheck.isValidMode(owner.toolkit.getState(43), -122)) {
			return 3;
		} else {
			if (guard != 69) {
				this.resolveState(85, (byte)43);
			}

			return 1;
		}
	}

	@Override
	final int computeDefault(int guard) {
		if (guard > -14) {
			return -91;
		} else {
			++computeDefaultCallCount;
			return 0;
		}
	}

	ModeDependentOption(int value, StateOwner options) {
		super(value, options);
	}
}
