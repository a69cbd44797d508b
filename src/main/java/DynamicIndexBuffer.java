import jaggl.OpenGL;

/**
 * An OpenGL element array buffer whose indices are written a piece at a time (ShadowMap.upload).
 * It grows to hold what is written.
 */
final class DynamicIndexBuffer implements IndexBuffer {
	/** The GL type of its indices, e.g. 5123 (GL_UNSIGNED_SHORT). */
	int type;
	int bufferId;
	private int capacity;

	DynamicIndexBuffer(GlRenderContext renderer, int type, byte[] data, int size) {
		this.type = type;
		int[] ids = new int[1];
		OpenGL.glGenBuffersARB(1, ids, 0);
		bufferId = ids[0];
		if (data != null)
			update(0, data, (byte) 54, type);
	}

	/** Writes data at offset bytes into the buffer. */
	final void update(int offset, byte[] data, byte guard, int type) {
		// 34963 is GL_ELEMENT_ARRAY_BUFFER, 35048 GL_STREAM_DRAW.
		OpenGL.glBindBufferARB(34963, bufferId);
		if (offset + data.length > capacity) {
			capacity = offset + data.length;
			OpenGL.glBufferDataARBub(34963, capacity, null, 0, 35048);
		}
		OpenGL.glBufferSubDataARBub(34963, offset, data.length, data, 0);
	}
}
