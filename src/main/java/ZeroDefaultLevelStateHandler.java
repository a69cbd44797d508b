/**
 * Holds a setting in 0..4 whose reset replaces out-of-range values with 0, plus a sprite-outline
 * drawing helper and two static caches. getFlagValueB and resolveState share cacheB: any check
 * other than 69 clears it. getFlagValueB triggers that with check 23 for any argument other than
 * 43.
 */
final class ZeroDefaultLevelStateHandler extends StateHandler {

	static int adjustStateCalls;
	static int getResultCalls;
	static int getFlagCalls;
	static int getModeCalls;
	static Cache2 cacheA = new Cache2(79, 3);
	static int drawCalls;
	static int setStateCalls;
	static Cache2 cacheB = new Cache2(78, 3);
	static int unusedCount = 0;
	static int unusedCountB;

	@Override
	final int computeDefault(int i) {
		getModeCalls++;
		// Returns -35 for arguments of -14 or more, and 0 below that, which is the case for the
		// -114 that reset passes.
		if (i >= -14) {
			return -35;
		}
		return 0;
	}

	public static void releaseStatics(int i) {
		cacheA = null;
		cacheB = null;
		if (i <= 20) {
			drawSpriteAt((byte) 2, 90, 59, 39, null, 4, 89);
		}
	}

	ZeroDefaultLevelStateHandler(StateOwner context) {
		super(context);
	}

	@Override
	final void reset(int i) {
		if (state < 0 || state > 4) {
			state = computeDefault(-114);
		}
		int guard = 29 % ((i - -58) / 48);
		adjustStateCalls++;
	}

	@Override
	final int resolveState(int i, byte check) {
		getResultCalls++;
		if (check != 69) {
			cacheB = null;
		}
		return 1;
	}

	static final void drawSpriteAt(byte check, int plane, int size, int colour, SpriteHolder sprite, int x, int y) {
		if (sprite == null) {
			return;
		}
		ModelRenderer.drawTileOutline(x, y, plane, sprite.flagByte, size, sprite.width, sprite.height, colour, 0, (byte) 105);
		drawCalls++;
		// The nested call passes a null sprite, so it returns at once without drawing.
		if (check != -73) {
			drawSpriteAt((byte) -65, 68, 3, -26, null, 88, -53);
		}
	}

	final int getFlagValueB(int i) {
		getFlagCalls++;
		if (i != 43) {
			resolveState(95, (byte) 23);
		}
		return state;
	}

	@Override
	final void setState(int i, byte check) {
		state = i;
		if (check <= -7) {
			setStateCalls++;
		}
	}

	ZeroDefaultLevelStateHandler(int i, StateOwner context) {
		super(i, context);
	}
}
