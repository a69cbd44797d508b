/**
 * State handler whose value depends on whether the owner's toolkit state 43 is a valid mode.
 * resolveState gives 1 for a valid mode and 3 otherwise, and StateHandler.setStateChecked compares
 * against that result. reset forces the state to 0 when toolkit flag 0 is set and the mode is
 * invalid, then replaces any state outside 0..2 with the default.
 */
final class DependentStateHandler extends StateHandler {
	static int resolveCount;
	static int setStateCount;
	static int getCount;
	static int drawCount;
	static int spareCount;
	static int resetCount;
	static int spareValue = 0;
	static FileSystem fileSystem;
	static int readyCount;
	private static char[] alphabet = new char[64];
	static int computeCount;

	static {
		// Fills indexes 0–25 with A–Z, 26–51 with a–z, and 52–61 with 0–9 (i - 4 gives codes
		// 48–57); 62 and 63 are set below.
		for (int i = 0; ~i > -27; i++) {
			alphabet[i] = (char) (i + 65);
		}
		for (int i = 26; ~i > -53; i++) {
			alphabet[i] = (char) (i + 97 - 26);
		}
		for (int i = 52; i < 62; i++) {
			alphabet[i] = (char) (-4 + i);
		}
		alphabet[63] = '/';
		alphabet[62] = '+';
	}

	DependentStateHandler(StateOwner owner) {
		super(owner);
	}

	static final void queueCoordinates(int start, int x, int row, int end, int y) {
		if (x >= 39) {
			// Draws only rows between RasterClip.minY and RasterClip.maxY inclusive, with
			// both span ends clamped first.
			if (row >= RasterClip.minY && RasterClip.maxY >= row) {
				start = ViewOffset.clamp(start, RasterClip.minX, RasterClip.maxX, 13094);
				end = ViewOffset.clamp(end, RasterClip.minX, RasterClip.maxX, 13094);
				RasterizerSpans.drawSpan(y, start, (byte) -27, end, row);
			}
			// Counted whenever x >= 39, even when the row falls outside the clip.
			drawCount++;
		}
	}

	DependentStateHandler(int i, StateOwner owner) {
		super(i, owner);
	}

	@Override
	final void setState(int value, byte b) {
		state = value;
		if (b >= -7) {
			release(-124);
		}
		setStateCount++;
	}

	final boolean isReady(byte b) {
		if (b != 8) {
			return true;
		}
		readyCount++;
		if (!ModeCheck.isValidMode(owner.toolkit.getState(43), -127)) {
			return false;
		}
		return true;
	}

	@Override
	final int resolveState(int i, byte b) {
		resolveCount++;
		if (b != 69) {
			fileSystem = null;
		}
		if (!ModeCheck.isValidMode(owner.toolkit.getState(43), -108)) {
			return 3;
		}
		return 1;
	}

	@Override
	final void reset(int i) {
		resetCount++;
		int guard = -103 % ((i - -58) / 48);
		if (owner.toolkit.isFlagSet(0)
				&& !ModeCheck.isValidMode(owner.toolkit.getState(43), -97)) {
			state = 0;
		}
		// A state below 0 or above 2 is out of range; computeDefault(-46) yields 0 because -46 is
		// below -14.
		if (~state > -1 || state > 2) {
			state = computeDefault(-46);
		}
	}

	@Override
	final int computeDefault(int i) {
		if (i >= -14) {
			return 117;
		}
		computeCount++;
		return 0;
	}

	public static void release(int i) {
		if (i == 29784) {
			alphabet = null;
			fileSystem = null;
		}
	}

	final int getState(int i) {
		getCount++;
		if (i != 43) {
			spareValue = 127;
		}
		return state;
	}
}
