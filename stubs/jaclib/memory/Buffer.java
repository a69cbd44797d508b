package jaclib.memory;

/**
 * Stand-in for the host's native memory block (jaclib): a block of Java memory of a fixed size.
 * Callers write it through a Stream or put, read it with get, and copy between blocks; the
 * toolkits hand such blocks out when a vertex or index buffer is locked.
 */
public class Buffer {

	final byte[] data;

	public Buffer(int size) {
		if (size < 0)
			throw new IllegalArgumentException(String.valueOf(size));
		data = new byte[size];
	}

	/** The size of the block in bytes. */
	public final int size() {
		return data.length;
	}

	/** Writes length bytes of source, from sourceOffset, at offset in this block. */
	public final void put(byte[] source, int sourceOffset, int offset, int length) {
		System.arraycopy(source, sourceOffset, data, offset, length);
	}

	/** Reads length bytes at offset in this block into destination, from destinationOffset. */
	public final void get(byte[] destination, int destinationOffset, int offset, int length) {
		System.arraycopy(data, offset, destination, destinationOffset, length);
	}

	/** Copies length bytes at offset in this block to destinationOffset in destination. */
	public final void copy(int offset, Buffer destination, int destinationOffset, int length) {
		System.arraycopy(data, offset, destination.data, destinationOffset, length);
	}
}
