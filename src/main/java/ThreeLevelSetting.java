/**
 * A StateHandler whose state ranges from 0 to 2. reset forces 2 when the owner's profile is the
 * same object as OverlayColorLookupSegmentedExt.profile and maps other out-of-range values to 1.
 * Static resources sit beside it and are released together by releaseStatics, along with a type
 * list. resizeToParent sizes an ObjectDefinition to its parent, or to the canvas when it has none,
 * and then lays it out.
 */
final class ThreeLevelSetting extends StateHandler {
	static TileVertexBuffer tileVertexBuffer = new TileVertexBuffer();

	public static void releaseStatics(int i) {
		keyA = null;
		GraphicsHolder.graphics = null;
		keyB = null;
		tileVertexBuffer = null;
		// listTypes(-81) returns null because -81 is not below -124, so this call only bumps
		// countA.
		if (i != 1)
			listTypes(-81);
	}

	ThreeLevelSetting(int i, StateOwner preferences) {
		super(i, preferences);
	}

	@Override
	final int resolveState(int i, byte check) {
		modeCount++;
		if (check != 69)
			return 121;
		return 1;
	}

	static final NamedType[] listTypes(int i) {
		countA++;
		if (i >= -124)
			return null;
		// Only an i below -124 yields the three-type array, and a new array is built on each such
		// call.
		return (new NamedType[] {TypeSetting.firstType, TypeHolder.secondType, TypeRegistry.thirdType});
	}

	@Override
	final void reset(int i) {
		updateCount++;
		if (owner.getProfile(false) == OverlayColorLookupSegmentedExt.profile)
			state = 2;
		// computeDefault(-59) returns 1 and, as -59 is not above -14, leaves
		// GraphicsHolder.graphics intact.
		if (state < 0 || state > 2)
			state = computeDefault(-59);
		// Throws ArithmeticException for i from -105 to -11, after the state has been set.
		int ignored = -85 % ((i - -58) / 48);
	}

	@Override
	final void setState(int i, byte check) {
		state = i;
		if (check > -7)
			tileVertexBuffer = null;
		setCount3++;
	}

	ThreeLevelSetting(StateOwner preferences) {
		super(preferences);
	}

	@Override
	final int computeDefault(int i) {
		if (i > -14)
			GraphicsHolder.graphics = null;
		checkCount++;
		return 1;
	}

	final int getState(int i) {
		countB++;
		// Any other argument first repeats the call with 43, counting twice, and then returns the
		// same state.
		if (i != 43)
			getState(43);
		return state;
	}

	static final void resizeToParent(int i, ObjectDefinition definition) {
		loadCount++;
		ObjectDefinition parent = FrameUtil.findParent(definition, (byte) -55);
		if (i > -11)
			keyA = null;
		int width;
		int height;
		// A definition without a parent takes the canvas size.
		if (parent == null) {
			width = DefaultPlaneY.canvasWidth;
			height = DefaultPlaneY.canvasHeight;
		} else {
			width = parent.width;
			height = parent.height;
		}
		// The resize runs before the layout, and both get the same width and height.
		ComponentSizer.resize(false, width, height, definition, 103);
		InvertOperation.layoutComponent(114, width, definition, height);
	}

	static int setCount3;

	static int countA;

	static int countB;

	static int loadCount;

	static int modeCount;

	static int checkCount;

	static int updateCount;

	static IndexKey keyA = new IndexKey(4, 1);

	static IndexKey keyB = new IndexKey(0, 1);

	static RenderContext graphics;
}
