/**
 * Wraps a string as a resource node and keeps static defaults for an argument type and a view
 * offset, both created at class load.
 */
final class StringNode extends Resource
{
	String text;
	static int	unusedCounterF;
	static int releaseCalls;
	static int	unusedCounterG;
	static ArgumentType defaultArgumentType;
	static ViewOffset viewOffset;
	
	public StringNode() {
		/* empty */
	}
	
	StringNode(String value) {
		text = value;
	}
	
	static public void clearCaches(boolean bool) {
		defaultArgumentType = null;
		if (bool)
			viewOffset = null;
	}
	
	/**
	 * Releasing and then nulling graphics and surface makes a repeated call skip the release.
	 */
	static final void releaseGraphics(int guard) {
		if (RenderState.graphics != null) {
			RenderState.graphics.release((byte) -128);
			RenderState.graphics = null;
			RenderState.surface = null;
		}
		if (guard != -9038)
			viewOffset = null;
		releaseCalls++;
	}
	
	static {
		unusedCounterF = 0;
		releaseCalls = 0;
		unusedCounterG = 0;
		defaultArgumentType = new ArgumentType(2, 4, 4, 0);
		viewOffset = new ViewOffset();
	}
}
