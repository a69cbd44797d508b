/**
 * Holds one placed object's record (name, type, spans, sizes, offsets, two model ids, rotation,
 * defId and a vertex buffer), which the constructor stores as given. Alongside it sit static
 * helpers sharing class-level state: splitting text at a separator, moving pending friend groups
 * into a node cache with an optional view and cache reset, testing a bit mask, and returning the
 * shared cache level or key, each bumping its own call counter.
 */
final class ObjectDefinition2 implements IndexKeyProvider {
	int widthSpan;
	int heightSpan;
	static int lastSetValue;
	int modelIdA;
	int modelIdB;
	static int cachedTimer;
	static int definitionCallCount;
	static Object cachedObject;
	/** The 128x128 Perlin noise texture that TextureLoader makes once where the toolkit takes it (feature 14). */
	static Object noiseTexture;
	String name;
	ObjectType type;
	int offsetX;
	int offsetY;
	int sizeX;
	static int splitCallCount;
	static int flagCounter = 0;
	static int flagCallCount;
	int sizeY;
	TileVertexBuffer vertexBuffer;
	int rotation;
	static int getCountCallCount;
	static int processCallCount;
	int defId;

	public static void resetCachedObject(int flag) {
		if (flag == -1) {
			cachedObject = null;
		}
	}

	static final String[] splitString(int flag, String text, char separator) {
		splitCallCount++;
		int count = ObjectTypes.countChar(false, separator, text);
		// Count separators give count + 1 parts.
		String[] parts = new String[count - -1];
		int partIndex = 0;
		int start = 0;

		if (flag != -2242) {
			cachedTimer = 89;
		}

		// The complemented comparison is the same as part < count.
		for (int part = 0; ~count < ~part; part++) {
			int end;

			// This scan assumes another separator is still ahead; if text has fewer than count
			// separators, charAt runs past the end and throws.
			for (end = start; separator != text.charAt(end); end++) {
			}

			parts[partIndex++] = text.substring(start, end);
			// The new start skips the separator itself, so "a,,b" yields "a", "" and "b".
			start = end - -1;
		}

		// The text after the last separator becomes the final part, and is empty when text ends
		// with the separator.
		parts[count] = text.substring(start);
		return parts;
	}

	static final void processLinkedQueue(int flag) {
		// Groups whose counter passed 1 are stored in the table under their first entry's key, then emptied
		for (FriendGroup entry = (FriendGroup) GameStateReset.pendingGroups.getFirst((byte) -13); entry != null; entry = (FriendGroup) GameStateReset.pendingGroups.getNext((byte) 97)) {
			if (entry.counter > 1) {
				entry.counter = 0;
				ModelRenderer.nodeCache.putObject(((Resource) entry.entries.getFirst((byte) -13)).timestamp, 16337, entry);
				entry.entries.clear(74);
			}
		}
		processCallCount++;

		if (flag == -3244) {
			ViewOffset.offset = 0;
			ViewportType.scrollOffset = 0;
			// With flag -3244 this argument is 0xfffff354 ^ 0xffffbdf2, which is 20134.
			SceneLayers.sceneCache.clear(flag ^ 0xffffbdf2);
			FriendTable.table.clear(30407);
			GameStateReset.pendingGroups.clear(47);
			ClientFlags.updatePending = false;
		}
	}

	static final int getCachedCount(int flag) {
		getCountCallCount++;
		// The returned cache level is not affected by this side effect.
		if (flag > -115) {
			lastSetValue = 61;
		}
		return CacheState.cacheLevel;
	}

	static final boolean hasFlagMask(int flag, int mask, byte seed) {
		flagCallCount++;
		// The divisor (seed - 55) / 47 is 0 for seeds 9 through 101, so such seeds throw
		// ArithmeticException before the mask is checked.
		int check = -104 % ((seed - 55) / 47);

		// The result is true when the mask shares any bit with 0xc580.
		if ((0xc580 & mask) == 0) {
			return false;
		}
		return true;
	}

	@Override
	public final IndexKey getDefinition(byte flag) {
		definitionCallCount++;
		if (flag != 41) {
			getDefinition((byte) 30);
		}
		// Every instance returns the same shared key.
		return ThreeLevelSetting.keyB;
	}

	ObjectDefinition2(String string, TileVertexBuffer vertexBuffer, ObjectType type, int defId, int widthSpan, int sizeX, int sizeY, int modelIdA, int rotation, int heightSpan, int offsetX, int offsetY, int modelIdB) {
		try {
			this.widthSpan = widthSpan;
			this.offsetY = offsetY;
			this.type = type;
			this.sizeX = sizeX;
			this.defId = defId;
			this.modelIdB = modelIdB;
			this.offsetX = offsetX;
			this.modelIdA = modelIdA;
			this.heightSpan = heightSpan;
			this.vertexBuffer = vertexBuffer;
			this.name = string;
			this.rotation = rotation;
			this.sizeY = sizeY;
		} catch (RuntimeException exception) {
			// Object arguments show only as "{...}" or "null" in the wrapped message, while ints
			// appear by value.
			throw ErrorWrapper.wrap(exception, "dv.<init>(" + (string != null ? "{...}" : "null") + ',' + (vertexBuffer != null ? "{...}" : "null") + ',' + (type != null ? "{...}" : "null") + ',' + defId + ',' + widthSpan + ',' + sizeX + ',' + sizeY + ',' + modelIdA + ',' + rotation + ',' + heightSpan + ',' + offsetX + ',' + offsetY + ',' + modelIdB + ')');
		}
	}
}
