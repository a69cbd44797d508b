/**
 * An OpenGL element array buffer whose indices are also written a piece at a time (ShadowMap.upload
 * through update). It grows to hold what is written.
 */
final class DynamicIndexBuffer extends BlockMap implements IndexBuffer {
	/** The GL type of its indices, e.g. 5123 (GL_UNSIGNED_SHORT). */
	private int type;
	/** What the buffer holds, kept so that a piece can be written without the rest. */
	private byte[] contents = new byte[0];

	DynamicIndexBuffer(GlRenderContext renderer, int type, byte[] data, int count) {
		// 34963 is GL_ELEMENT_ARRAY_BUFFER.
		super(renderer, 34963, true);
		this.type = type;
		// Null data leaves the buffer empty until update or setStride fills it.
		if (data != null)
			update(0, data, (byte) 54, type);
	}

	/** Writes data at offset bytes into the buffer, keeping the rest of what it holds. */
	final void update(int offset, byte[] data, byte guard, int type) {
		int end = offset + data.length;
		// Grows to exactly the end of the write, copying the old bytes first so earlier pieces
		// survive.
		if (end > contents.length) {
			byte[] grown = new byte[end];
			System.arraycopy(contents, 0, grown, 0, contents.length);
			contents = grown;
			super.setStride(-8165, end);
		}
		System.arraycopy(data, 0, contents, offset, data.length);
		// The whole of contents is uploaded, not just the new piece, which is why contents must
		// keep every byte.
		jaclib.memory.Buffer mapped = mapWithBuffer((byte) 93, null, true);
		mapped.put(contents, 0, 0, contents.length);
		unmapWithBuffer(null, true);
	}

	@Override
	public final BufferData getBufferData(byte guard) {
		int bytes = renderContext.elementSize(type, (byte) 32);
		// The element size picks the data kind: 1 byte gives byteData, 2 bytes gives
		// halfFloatData, and any other size gives floatData.
		return bytes == 1 ? BufferData.byteData : bytes == 2 ? BufferData.halfFloatData : BufferData.floatData;
	}

	@Override
	public final void setStride(int guard, int count) {
		// Resizing replaces contents with a zero-filled array of count times the element size, so
		// earlier pieces are lost.
		contents = new byte[count * renderContext.elementSize(type, (byte) 32)];
		super.setStride(guard, contents.length);
	}

	@Override
	public final jaclib.memory.Buffer lock(int guard, boolean discard) {
		return mapWithBuffer((byte) 93, renderContext.mapBuffer, discard);
	}

	@Override
	public final boolean unlock(int guard) {
		return unmapWithBuffer(renderContext.mapBuffer, true);
	}

	@Override
	public final void flush(int guard) {
		super.flush(guard);
	}

	@Override
	public final int getCapacity(int guard) {
		return super.getCapacity(guard);
	}
}
