/**
 * Holds one minimap tile definition decoded from an opcode stream, plus static helpers that check
 * type ids and rotations and paint a 128 by 8 colour grid. readDefinition feeds each opcode to
 * decodeOpcode until a zero opcode, overwriting the defaults the constructor sets, while the
 * static fields are shared caches that clearCaches nulls.
 */
final class MinimapTileDefinition {
	/** The developer options (shift-click and the like); option 101 shows the hover text plain. */
	static OptionSet optionSet = new OptionSet();
	/** An option OccluderNode.writeAllConfigs writes out. */
	static StateHandler configEntry;

	int mapIconId;
	int iconOffset;
	boolean blocked;
	static int instanceCount = 0;
	int layerCount;
	boolean flipped;
	static int[] colorBuffer = new int[200];
	int tileWidth;
	int tileHeight;
	static ResourceCache resourceCache;
	static FileSystem fileSystem;
	static short[] heights;
	static int isSpecialTypeCalls;
	static int checkTypeCalls;
	static int isValidRotationCalls;
	
	public static void clearCaches(byte i) {
        fileSystem = null;
        heights = null;
        colorBuffer = null;
        resourceCache = null;
        if(i != -54) {
                resourceCache = null;
        }
}

	final void readDefinition(int id, Streams streams, int i) {
		if (i != -15766) fileSystem = null;
		for (;;) {
			int opcode = streams.readUByte((byte) 64);
			// ~opcode == -1 holds only for 0, the terminator; each pass reads one opcode byte and
			// decodeOpcode reads its payload.
			if (~opcode == -1) break;
			decodeOpcode(opcode, streams, id, (byte) -74);
		}
		readCalls++;
	}

	static final boolean isValidTypeId(byte x, int typeId) {
		if (x != 54) return false;
		checkTypeCalls++;
		// ~typeId != -4 tests typeId != 3, so only ids 3 to 6 pass, and only when x is 54.
		if (~typeId != -4 && typeId != 4 && typeId != 5 && typeId != 6) return false;
		return true;
	}

	static final boolean isValidRotation(byte x, int rotation) {
		isValidRotationCalls++;
		if (x != 35) return false;
		// With x equal to 35, only rotations 0, 1 and 2 pass.
		if (rotation != 0 && ~rotation != -2 && ~rotation != -3) return false;
		return true;
	}

	static final boolean isSpecialType(int typeId, int idx) {
		isSpecialTypeCalls++;
		// The complemented tests match 11, 23 and 12, so these seven ids return true; any other id
		// still returns true unless idx is 29470.
		if (~typeId == -12 || typeId == 51 || typeId == 18 || ~typeId == -24 || ~typeId == -13) return true;
		if (typeId == 49 || ~typeId == -1004) return true;
		if (idx != 29470) return true;
		return false;
	}

	static final void renderMinimapTile(int x, int flags, byte seed, ObjectDefinition definition, RenderContext canvas, int y) {
		try{
			// A seed for which (seed - 58) / 60 is zero makes this remainder throw
			// ArithmeticException, which the catch wraps with the arguments.
			int check = -36 % ((seed - 58) / 60);
			// j runs from 7 down to 0 and i from 127 down to 0, giving 8 rows of 128 cells.
			for(int j = -9 + 16; ~j <= -1; j--)
				for(int i = 127; ~i <= -1; i--) {
					// Shift counts use only their low five bits, so this is i | (j << 7 & 896) |
					// (flags & 63) << 10; for example i=5, j=2, flags=1 gives 5 | 256 | 1024 =
					// 1285.
					int colorIndex = i & 127 | (j << 1263189703 & 896) | (flags & 63) << 1340882794;
					ComponentTrace.clearCaches(true, true, false);
					int color = ColourTable.hsvToRgb[colorIndex];
					Platform.flush(false, true, (byte) -70);
					// The shifts resolve to >> 7 and >> 3: each cell is sizeX/128 + 1 wide and
					// sizeY/8 + 1 tall, so sizeX 256 puts column 10 at x + 20 with width 3, and
					// row j = 7 sits at the top, at y.
					canvas.fillRectImpl(x + (definition.sizeX * i >> -901861273), y - (-(definition.sizeY * (7 - j) >> -1637060413)), 1 + (definition.sizeX >> -518743481), 1 + (definition.sizeY >> 1953130851), color, 0);
				}
			renderCalls++;
		}catch(RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "nt.C(" + x + ',' + flags + ',' + seed + ',' + (definition != null ? "{...}" : "null") + ',' + (canvas != null ? "{...}" : "null") + ',' + y + ')');
		}
	}

	private final void decodeOpcode(int opcode, Streams streams, int id, byte x) {
		// Opcodes 1 to 7 are handled below; any other opcode reads no payload.
		if (opcode == 1) {
			mapIconId = streams.readUShort((byte) 64);
			// A stored 65535 (~x == -65536) stands for no icon and becomes -1.
			if (~mapIconId == -65536) mapIconId = -1;
		} else if (opcode == 2) {
			// Both sizes are stored minus one, so a read of 0 gives 1 and 63 gives 64.
			tileHeight = 1 + streams.readUShort((byte) 82);
			tileWidth = 1 + streams.readUShort((byte) 34);
		} else if (opcode == 3) streams.readSignedByte(true);
		else if (opcode == 4) iconOffset = streams.readUByte((byte) 64);
		else if (opcode == 5) layerCount = streams.readUByte((byte) 64);
		else if (~opcode == -7) blocked = true;
		else if (~opcode == -8) flipped = true;
		// With the caller's x of -74, (29 - x) / 58 is 1, so this division does not throw.
		int check = -34 / ((29 - x) / 58);
		decodeOpcodeCalls++;
	}
	
	/**
	 * These defaults remain for any field whose opcode does not appear in the stream.
	 */
	public MinimapTileDefinition() {
		mapIconId = -1;
		tileWidth = tileHeight = 64;
		blocked = false;
		layerCount = 1;
		flipped = false;
		iconOffset = 2;
	}
	
	static int readCalls;
	static int decodeOpcodeCalls;
	static int renderCalls;
}
