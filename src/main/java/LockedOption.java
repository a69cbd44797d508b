/**
 * Picks a display mode by benchmarking up to three candidate modes. It also acts as an option
 * whose reset picks 0 or 1 from the owner's profile and limits, while resolveState always answers
 * 3. computeDisplayMode works out which modes the loaded preferences, memory, OS name and the
 * three disable switches allow, benchmarks each one and passes the winning score to the matching
 * selector.
 */
final class LockedOption extends StateHandler {
	static long timestamp;
	static int setStateCallCount;
	static int scaleValueCallCount;
	static int currentTimeout;
	static boolean startupFlag;
	static int computeDefaultCallCount;
	static int spareCallCount;
	static int resolveStateCallCount;
	static int computeDisplayModeCallCount;
	static int getStateCallCount;
	static boolean pendingFlag;
	static int resetCallCount;
	static int defaultTimeout = 7000;

	static {
		startupFlag = false;
		// currentTimeout copies defaultTimeout once here, so a later write to defaultTimeout in
		// resolveState does not change it.
		currentTimeout = defaultTimeout;
		pendingFlag = false;
	}

	@Override
	final int resolveState(int value, byte guard) {
		++resolveStateCallCount;
		if (guard != 69) {
			defaultTimeout = -122;
		}

		return 3;
	}

	static final int computeDisplayMode(byte guard) {
		++computeDisplayModeCallCount;
		boolean tryMode2 = false;
		boolean tryMode1 = false;
		boolean tryMode3 = false;
		if (StartupLoader.preferences.getHandle((byte) 116).isLoaded((byte) -6) && !StartupLoader.preferences.isLimited(41)) {
			tryMode2 = true;
			// A reported memory size of 0 counts as unknown and keeps mode 2 allowed.
			if (HardwareProfile.systemInfo.totalMemoryMb < 512 && HardwareProfile.systemInfo.totalMemoryMb != 0) {
				tryMode2 = false;
			}

			if (!SignLink.osName.startsWith("win")) {
				tryMode1 = true;
			} else {
				tryMode3 = true;
				tryMode1 = true;
			}
		}

		if (ModeTwoSwitch.disabled) {
			tryMode2 = false;
		}

		if (ModeThreeSwitch.disabled) {
			tryMode3 = false;
		}

		if (ModeOneSwitch.disabled) {
			tryMode1 = false;
		}

		if (!tryMode2 && !tryMode1 && !tryMode3) {
			return ScopedEntry.updateLoginState(127);
		} else {
			int score1 = -1;
			int score2 = -1;
			if (guard != 39) {
				scaleValue(102, -19, 88);
			}

			if (tryMode2) {
				try {
					score2 = ToolkitBenchmark.runBenchmark(1000, (byte) -87, 2);
				} catch (Exception ignored) {
				}
			}

			int score3 = -1;
			if (tryMode3) {
				try {
					// If this benchmark throws, score3 stays -1 and the check below is skipped, so
					// tryMode1 keeps its value.
					score3 = ToolkitBenchmark.runBenchmark(1000, (byte) -87, 3);
					long version;
					int world;
					FriendEntry entry;
					// This check runs only when the toolkit state is 3. The mask keeps the low 48
					// bits of nameKey.
					if (~StartupLoader.preferences.toolkit.getState(43) == -4) {
						entry = GraphicsHolder.graphics.getFriendEntry();
						version = 281474976710655L & entry.nameKey;
						world = entry.world;
						// Mode 1 is only kept for known entries with a recent enough version.
						if (~world != -4319) {
							if (world == 4098) {
								tryMode1 &= ~version <= -60129613780L;
							}
						} else {
							tryMode1 &= version >= 64425238954L;
						}
					}
				} catch (Exception ignored) {
				}
			}

			if (tryMode1) {
				try {
					score1 = ToolkitBenchmark.runBenchmark(1000, (byte) -87, 1);
				} catch (Exception ignored) {
				}
			}

			// A benchmark that was skipped or threw leaves its score at -1.
			if (score2 == -1 && score1 == -1 && score3 == -1) {
				return ScopedEntry.updateLoginState(124);
			} else {
				// The scaling favours modes 1 and 3 by 10 percent, and -1 stays -1 after
				// truncation.
				score1 = (int)((float)score1 * 1.1F);
				score3 = (int)((float)score3 * 1.1F);
				// The ~ tests mean score2 > score3 and score2 > score1. For example, with score2
				// 100, score1 95 scaled to 104 and score3 -1, mode 2 loses and mode 1 is chosen.
				// Equal scaled scores for modes 1 and 3 go to mode 1.
				if (~score2 < ~score3 && ~score2 < ~score1) {
					return EdgeDetectOperation.selectDetailLevel(true, score2);
				} else {
					return score3 <= score1 ? ModeChooser.choose(1, -104, score1) : ModeChooser.choose(3, -6, score3);
				}
			}
		}
	}

	@Override
	final void setState(int value, byte guard) {
		state = value;
		if (guard >= -7) {
			scaleValue(7, 69, 32);
		}

		++setStateCallCount;
	}

	@Override
	final void reset(int guard) {
		// Throws ArithmeticException when (guard + 58) / 48 is zero, as with guard -58.
		int ignored = 89 % ((guard - -58) / 48);
		++resetCallCount;
		state = this.computeDefault(-77);
	}

	LockedOption(int value, StateOwner options) {
		super(value, options);
	}

	static final int scaleValue(int divisor, int guard, int value) {
		++scaleValueCallCount;
		if (guard != 17570) {
			return 37;
		} else {
			// The shift distance masks to 31, so sign is 1 for negative values and 0 otherwise.
			// This turns truncating division into floor division for a positive divisor: value -7
			// with divisor 2 gives (-6)/2 - 1 = -4.
			int sign = value >>> 967062911;
			return (value + sign) / divisor + -sign;
		}
	}

	@Override
	final int computeDefault(int guard) {
		++computeDefaultCallCount;
		if (guard >= -14) {
			return 110;
		} else {
			if (owner.getProfile(false) == MovementHelper.record && owner.isLimited(41)) {
				return 0;
			}

			return 1;
		}
	}

	final int getState(int guard) {
		if (guard != 43) {
			this.computeDefault(117);
		}

		++getStateCallCount;
		return state;
	}

	LockedOption(StateOwner options) {
		super(options);
	}
}
