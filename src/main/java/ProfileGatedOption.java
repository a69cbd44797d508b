/**
 * Keeps a 0/1 option gated by the owner's profile and limits, along with static helpers for menu
 * keys, for dropping an actor's pending interaction and for subtracting blocks of bytes. reset and
 * resolveState both compare the owner's profile with MovementHelper.record. Only that profile can
 * hold state 0 or resolve to 1, and a limited owner resolves to 3.
 */
final class ProfileGatedOption extends StateHandler {
	static int computeDefaultCallCount;
	static int resetCallCount;
	static int getStateCallCount;
	static int resolveStateCallCount;
	static int applyNegativeDeltaCallCount;
	static int clearInteractionCallCount;
	static int isInteractableCallCount;
	static int isMenuKeyCallCount;
	static int setStateCallCount;

	@Override
	final int computeDefault(int guard) {
		++computeDefaultCallCount;
		if (guard >= -14) {
			return 101;
		} else {
			return 1;
		}
	}

	final boolean isInteractable(byte guard) {
		++isInteractableCallCount;
		// With the expected guard 8 this checks isLimited(62), and an unlimited owner outside the
		// record profile then gets false.
		if (owner.isLimited(guard + 54)) {
			return false;
		} else if (owner.getProfile(false) == MovementHelper.record) {
			return true;
		} else {
			return guard != 8;
		}
	}

	ProfileGatedOption(StateOwner options) {
		super(options);
	}

	static final boolean isMenuKey(int key, byte guard) {
		++isMenuKeyCallCount;
		if (guard != 26) {
			return false;
		} else {
			// ~key == -12 means key 11, so keys 10, 11 and 12 match.
			return key == 10 || ~key == -12 || key == 12;
		}
	}

	@Override
	final int resolveState(int value, byte guard) {
		++resolveStateCallCount;
		if (owner.isLimited(114)) {
			return 3;
		} else if (owner.getProfile(false) == MovementHelper.record) {
			return 1;
		} else {
			if (guard != 69) {
				resolveState(-9, (byte)-55);
			}

			return 3;
		}
	}

	static final void clearInteraction(Mob entity, int guard) {
		++clearInteractionCallCount;
		if (guard != -12) {
			isMenuKey(-69, (byte)75);
		}

		// Only the first entry whose actor is the same reference as entity is handled. Its pending
		// child is removed from the mixer before the entry is unlinked.
		for (ActorRecord entry = (ActorRecord)ActorRegistry.listB.first((byte) -86); entry != null; entry = (ActorRecord)ActorRegistry.listB.next(-63)) {
			if (entity == entry.actor) {
				if (entry.pending != null) {
					MixerHolder.mixer.removeChild(entry.pending);
					entry.pending = null;
				}

				entry.unlink((byte)85);
				break;
			}
		}

	}

	ProfileGatedOption(int value, StateOwner options) {
		super(value, options);
	}

	static final void applyNegativeDelta(byte[] source, int rows, int mask, int sourceSkip, int targetSkip, int targetOffset, int sourceOffset, byte[] target, int width) {
		try {
			++applyNegativeDeltaCallCount;
			// The shift distance masks to 2, so blocks is minus width / 4 and the tail is width &
			// mask bytes. Width 10 with mask 3 gives two 4-byte steps and two single bytes per
			// row.
			int blocks = -(width >> 345092386);
			width = -(width & mask);

			for (int row = -rows; row < 0; ++row) {
				// Four bytes per step, then the remainder one at a time.
				for (int block = blocks; block < 0; ++block) {
					// Compound assignment narrows to byte, so results wrap: 10 minus 20 stores
					// -10, and -100 minus 100 stores 56.
					target[targetOffset++] += -source[sourceOffset++];
					target[targetOffset++] += -source[sourceOffset++];
					target[targetOffset++] += -source[sourceOffset++];
					target[targetOffset++] += -source[sourceOffset++];
				}

				for (int rest = width; ~rest > -1; ++rest) {
					target[targetOffset++] += -source[sourceOffset++];
				}

				targetOffset += targetSkip;
				sourceOffset += sourceSkip;
			}

		} catch (RuntimeException exception) {
			// The message shows the offsets and width as they stood when the exception struck,
			// already advanced or negated.
			throw ErrorWrapper.wrap(exception, "qg.B(" + (source != null ? "{...}" : "null") + ',' + rows + ',' + mask + ',' + sourceSkip + ',' + targetSkip + ',' + targetOffset + ',' + sourceOffset + ',' + (target != null ? "{...}" : "null") + ',' + width + ')');
		}
	}

	@Override
	final void setState(int value, byte guard) {
		// A guard of -7 or above leaves state and the counter untouched.
		if (guard < -7) {
			++setStateCallCount;
			state = value;
		}
	}

	@Override
	final void reset(int guard) {
		++resetCallCount;
		if (owner.getProfile(false) == MovementHelper.record) {
			if (owner.isLimited(42)) {
				state = 0;
			}
		} else {
			state = 1;
		}

		// Throws ArithmeticException when (guard + 58) / 48 is zero, after state may already have
		// changed above.
		int ignored = -5 / ((guard - -58) / 48);
		if (state != 0 && state != 1) {
			state = this.computeDefault(-86);
		}

	}

	final int getState(int guard) {
		if (guard != 43) {
			return -10;
		} else {
			++getStateCallCount;
			return state;
		}
	}
}
