/**
 * Abstract byte storage whose subclasses implement write, readAll and readRange. Static toBytes
 * returns null for a null object or a mode below 110, passes a byte array to InputRecord.copyRange
 * and a ByteStore to its readRange, and throws IllegalArgumentException for any other type. Static
 * helpers clear four caches, refill the shared BufferPool slots and count their calls.
 */
abstract class ByteStore {

	static int toBytesCalls;
	static ResourceKey resourceKey;
	static int clearCachesCalls;
	static int resetSlotsCalls;
	static int mapSize = 104;

	static final byte[] toBytes(int length, int offset, Object object, byte mode) {
		ByteStore.toBytesCalls++;
		if (object == null)
			return null;
		if (mode < 110)
			return null;
		if (object instanceof byte[]) {
			byte[] objectBytes = (byte[]) object;
			return InputRecord.copyRange(offset, objectBytes, 0, length);
		}
		if (object instanceof ByteStore) {
			ByteStore objectStore = (ByteStore) object;
			return objectStore.readRange(0, offset, length);
		}
		throw new IllegalArgumentException();
	}

	abstract void write(byte[] src, int mode);

	abstract byte[] readAll(int mode);

	static final void clearCaches(boolean bool) {
		ByteStore.clearCachesCalls++;
		if (!bool) {
			CachedOptions.cache.clear(-11294);
			CacheGroup.cache.clear(-11294);
			CacheSet.cache.clear(-11294);
			CachedEntity.cache.clear(-11294);
		}
	}

	abstract byte[] readRange(int destOffset, int position, int length);

	public static void resetCache(boolean bool) {
		resourceKey = null;
		if (bool)
			resetCache(false);
	}

	static final void resetSlots(byte i) {
		synchronized (BufferPool.pool) {
			// ~index > ~pool.length is the same as index < pool.length, so every pool slot gets a
			// new EntityList and its StreamedResourceRequest index is zeroed, all under the pool's
			// lock.
			for (int index = 0; ~index > ~BufferPool.pool.length; index++) {
				BufferPool.pool[index] = new EntityList();
				StreamedResourceRequest.indexes[index] = 0;
			}
		}
		if (i >= -120)
			resourceKey = null;
		ByteStore.resetSlotsCalls++;
	}
}
