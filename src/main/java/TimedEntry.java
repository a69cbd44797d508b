/**
 * A cached entry whose inherited timestamp long carries all of its state: the constructor packs
 * value into the top byte and key into the low 56 bits, and lookup interns entries under that same
 * combined key. markForRemoval sets the top bit as a flag, while refreshTimeout replaces the low
 * 63 bits with a deadline and keeps that flag. Accessors read the key, the value byte or the
 * timeout back out. sampleSceneObject is an unrelated static helper that samples terrain height at
 * a world position.
 */
final class TimedEntry extends DualLinkNode {
	static int readByteCalls;
	static int getTimeoutCalls;
	static long lastValue;
	static int getKeyCalls;
	static int refreshCalls;
	static int sampleCalls;
	int sceneX;
	static int hashCalls;
	int levelIndex;
	int flagsValue;
	String label;
	static int expireCalls;
	static TrigTable entries = new TrigTable(64);

	final long getKeyLow(boolean bool) {
		if (!bool) {
			lastValue = -39L;
		}
		getKeyCalls++;
		// For example, value 3 with key 0x1234 gives a timestamp of 0x0300000000001234, and this
		// returns 0x1234; after refreshTimeout, it returns the low bits of the deadline instead.
		return ((Resource) this).timestamp & 0xffffffffffffffL;
	}

	/**
	 * Returns the entry for value and key, making and storing it on first use. Entries are keyed
	 * as the constructor keys them: value in the top byte, key in the lower 56 bits.
	 */
	static final TimedEntry lookup(int guard, long key, int value) {
		long fullKey = key | (long) value << 56;
		TimedEntry entry = (TimedEntry) entries.get(guard, fullKey);
		if (entry == null) {
			entry = new TimedEntry(value, key);
			entries.put(guard, fullKey, entry);
		}
		return entry;
	}

	static final int unsignedShiftRight(int i, int i_0_) {
		hashCalls++;
		if (i != 9601) {
			lastValue = -34L;
		}
		// Int shift counts use only their low 5 bits, so this is i_0_ >>> 8.
		return i_0_ >>> 1474149960;
	}

	static final int sampleSceneObject(int worldY, byte flag, int worldX, int level) {
		sampleCalls++;
		if (LightMesh.regions == null) {
			return 0;
		}
		// Both shifts are by 9, so 512 world units make one tile.
		int tileX = worldX >> -512839543;
		if (flag > -13) {
			lastValue = -34L;
		}
		int tileY = worldY >> 699215305;
		if (~tileX <= -1 && ~tileY <= -1 && ~tileX >= ~(-1 + ByteStore.mapSize) && -1 + SceneSize.mapLength >= tileY) {
			int tileLevel = level;
			// Bit 2 in the level-1 tile flags raises the sampled level by one, but never above 3.
			if (tileLevel < 3 && ~(2 & ItemDefinitionLoader.tileFlags[1][tileX][tileY]) != -1) {
				tileLevel++;
			}
			return LightMesh.regions[tileLevel].sampleHeight(worldX, worldY, 103);
		}
		return 0;
	}

	final void markForRemoval(int i) {
		if (i >= 87) {
			expireCalls++;
			// Top bit of timestamp is the removal mark; the lower 63 bits hold the timeout.
			timestamp |= 0x8000000000000000L;
			// getTimeout still includes the key and value bits below the top bit, so this queues
			// the entry only when all of those low 63 bits are zero.
			if (getTimeout((byte) 91) == 0L) {
				RegionBounds.nodeList.addLast(0, this);
			}
		}
	}

	final int getLowByte(byte i) {
		if (i != -82) {
			sampleSceneObject(16, (byte) -77, 117, -38);
		}
		readByteCalls++;
		// Long shift counts use their low 6 bits, so this is >>> 56, which returns the value byte
		// the constructor stored.
		return (int) (0xffL & ((Resource) this).timestamp >>> -1061345928);
	}

	final void refreshTimeout(int i) {
		refreshCalls++;
		// Addition binds tighter than |, so this is (now + 500) | (timestamp & top bit), which
		// discards the key bits.
		timestamp = 500L + Clock.now(false) | timestamp & 0x8000000000000000L;
		GameStateReset.nodeList.addLast(i + i, this);
	}

	/**
	 * Any argument of 0 or below first makes one nested call with 111.
	 */
	final long getTimeout(byte i) {
		if (i <= 0) {
			getTimeout((byte) 111);
		}
		getTimeoutCalls++;
		return timestamp & 0x7fffffffffffffffL;
	}

	/**
	 * The shift is 56 for a long, which matches lookup's packing of value above key.
	 */
	TimedEntry(int value, long key) {
		try {
			((Resource) this).timestamp = key | (long) value << 1473539896;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder("wga.<init>(").append(value).append(',').append(key).append(')').toString());
		}
	}
}
