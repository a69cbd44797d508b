/**
 * Pairs a native handle with the render context that owns it, and gives the handle back to that
 * context when the object is finalized. Static helpers read a variable-width value from a bit
 * stream and wrap resource bytes in a direct store or an array. Another checks that the newest
 * reflection request has no field or method request still at status 0.
 */
final class ObjectHandle {

	private GlRenderContext renderer;
	static int checkCount;
	static Rasterizer rasterizer;
	static IndexKey indexKey = new IndexKey(1, 2);
	static int finalizeCount;
	long handle;
	static int readCount;
	static int noneIndex = -1;
	static String label = null;
	static int loadCount;

	@Override
	protected final void finalize() throws Throwable {
		finalizeCount++;
		renderer.releaseHandle((byte) -46, handle);
		super.finalize();
	}

	static final int readVarSize(PacketBuffer buffer, byte i) {
		readCount++;
		int type = buffer.readBits(2, 1);
		if (i >= -89) {
			release(-80);
		}
		int value;
		// A 2-bit type picks the width: 0 gives 0 with no further bits, 1 reads 5 bits, 2 reads 8
		// and 3 reads 11. For example, type 2 followed by 00001010 yields 10.
		if (~type != -1) {
			if (~type == -2) {
				value = buffer.readBits(5, 1);
			} else if (type != 2) {
				value = buffer.readBits(11, 1);
			} else {
				value = buffer.readBits(8, 1);
			}
		} else {
			value = 0;
		}
		return value;
	}

	static final Object decodeResource(int key, byte[] data, boolean decode) {
		loadCount++;
		if (data == null) {
			return null;
		}
		if (key != -19357) {
			return null;
		}
		// Arrays over 136 bytes go to a DirectByteStore loaded by name. Any failure sets the
		// shared disabled flag, so every later call skips this path and falls through to the copy
		// or raw array.
		if (data.length > 136 && !DirectStoreSupport.disabled) {
			try {
				ByteStore store = (ByteStore) Class.forName("DirectByteStore").newInstance();
				store.write(data, -102);
				return store;
			} catch (Throwable throwable) {
				DirectStoreSupport.disabled = true;
			}
		}
		if (decode) {
			return ViewportType.copyBytes(data, key + 19310);
		}
		return data;
	}

	public static void release(int i) {
		indexKey = null;
		if (i == 8) {
			rasterizer = null;
			label = null;
		}
	}

	static final boolean allPartsReady(byte i) {
		if (i != 51) {
			return true;
		}
		checkCount++;
		ReflectionRequest region = (ReflectionRequest) ReflectionQueue.requests.getPrevious((byte) -86);
		if (region == null) {
			return false;
		}
		for (int index = 0; region.regionX > index; index++) {
			if (region.fieldRequests[index] != null && region.fieldRequests[index].status == 0) {
				return false;
			}
			if (region.methodRequests[index] != null && region.methodRequests[index].status == 0) {
				return false;
			}
		}
		return true;
	}

	ObjectHandle(GlRenderContext renderer, long handle, int size) {
		try {
			this.renderer = renderer;
			this.handle = handle;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder("mca.<init>(").append(renderer != null ? "{...}" : "null").append(',')
							.append(handle).append(',').append(size).append(')').toString());
		}
	}
}
