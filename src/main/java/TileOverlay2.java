/**
 * Holds one tile overlay's four corner heights, shades and colours, scratch and projected-vertex
 * arrays, and a shared 20-entry cache. The constructor stores every corner value and keeps
 * shifted-down short copies of corners 0 and 2 of heights and colours. getDifficultyColorTag maps
 * value minus base to a colour tag, red for large negative differences through yellow at zero to
 * green for large positive.
 */
final class TileOverlay2 {
	byte layer;
	byte type;
	int[] heights;
	int[] colors = new int[4];
	int[] shades;
	short height0;
	short height2;
	short color0;
	short color2;
	short[] scratchA;
	short[] scratchB;
	short[] scratchC;
	// The overlay's vertices, and where ByteArrayNode.projectPoint put each on the screen.
	int[] vertexX;
	int[] vertexY;
	int[] vertexZ;
	short[] screenX;
	short[] screenY;
	short[] screenZ;
	static Cache2 cache = new Cache2(20, 0);
	static int colorTagCount;

	public static void clearCache(int i) {
		cache = null;
		if (i != 27947)
			cache = null;
	}

	static final String getDifficultyColorTag(int base, byte check, int value) {
		colorTagCount++;
		// ~d > 5 means d < -6, ~d > 2 means d < -3, ~d < -10 means d > 9 and ~d < -1 means d > 0,
		// giving bands <=-10, -9..-7, -6..-4, -3..-1, 0, 1..3, 4..6, 7..9, >=10; e.g. value 12,
		// base 20 gives -8 and ff3000.
		int difficulty = value + -base;
		if (difficulty < -9)
			return "<col=ff0000>";
		if (~difficulty > 5)
			return "<col=ff3000>";
		if (~difficulty > 2)
			return "<col=ff7000>";
		if (difficulty < 0)
			return "<col=ffb000>";
		if (~difficulty < -10)
			return "<col=00ff00>";
		if (difficulty > 6)
			return "<col=40ff00>";
		// Reached only for differences 0 to 6; a check other than 101 then drops the shared cache
		// before the tag is returned.
		if (check != 101)
			clearCache(-78);
		if (difficulty > 3)
			return "<col=80ff00>";
		if (~difficulty < -1)
			return "<col=c0ff00>";
		return "<col=ffff00>";
	}

	TileOverlay2(int type, int layer, int height0, int height1, int height2, int height3, int shade0, int shade1,
			int shade2, int shade3, int color0, int color1, int color2, int color3) {
		this.layer = (byte) layer;
		heights = new int[4];
		this.type = (byte) type;
		shades = new int[4];
		heights[1] = height1;
		heights[3] = height3;
		heights[2] = height2;
		heights[0] = height0;
		shades[3] = shade3;
		shades[0] = shade0;
		shades[2] = shade2;
		shades[1] = shade1;
		// Corners 0 and 2 keep scaled copies, e.g. height 512 with a shift of 2 gives 128,
		// narrowed to short.
		this.height0 = (short) (height0 >> TileScale.shift);
		colors[0] = color0;
		colors[1] = color1;
		colors[2] = color2;
		colors[3] = color3;
		this.height2 = (short) (height2 >> TileScale.shift);
		this.color0 = (short) (color0 >> TileScale.shift);
		this.color2 = (short) (color2 >> TileScale.shift);
		scratchA = new short[4];
		scratchB = new short[4];
		scratchC = new short[4];
	}
}
