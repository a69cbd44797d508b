package jagdx;

/**
 * Stand-in for the host's locked-rectangle view (jagdx): while a texture's LockRect holds it, it
 * addresses the locked rectangle in the texture's Java memory, rows getRowPitch() bytes apart.
 * Offsets into the rectangle are in bytes; ints are stored little-endian, as Direct3D lays out
 * A8R8G8B8 texels. a(...) writes into the rectangle and b(...) reads from it. As with a real
 * lock, rows past the rectangle up to the end of the level are addressable; a copy stops at the
 * end of the level's memory.
 */
public final class PixelBuffer {

	private byte[] data;
	private int base;
	private int pitch;

	void lock(byte[] data, int base, int pitch) {
		this.data = data;
		this.base = base;
		this.pitch = pitch;
	}

	void unlock() {
		data = null;
		base = 0;
		pitch = 0;
	}

	/** Bytes from one row of the locked rectangle to the next. */
	public int getRowPitch() {
		return pitch;
	}

	/** Writes length bytes of source, from sourceOffset, at offset in the rectangle. */
	public void a(byte[] source, int sourceOffset, int offset, int length) {
		byte[] target = locked();
		int at = base + offset;
		System.arraycopy(source, sourceOffset, target, at, Math.min(length, target.length - at));
	}

	/** Writes count ints of source, from sourceOffset, at byte offset in the rectangle. */
	public void a(int[] source, int sourceOffset, int offset, int count) {
		byte[] target = locked();
		int at = base + offset;
		count = Math.min(count, (target.length - at) >> 2);
		for (int i = 0; i < count; i++, at += 4) {
			int value = source[sourceOffset + i];
			target[at] = (byte) value;
			target[at + 1] = (byte) (value >> 8);
			target[at + 2] = (byte) (value >> 16);
			target[at + 3] = (byte) (value >> 24);
		}
	}

	/** Reads count ints at byte offset in the rectangle into destination, from destinationOffset. */
	public void b(int[] destination, int destinationOffset, int offset, int count) {
		byte[] source = locked();
		int at = base + offset;
		count = Math.min(Math.min(count, (source.length - at) >> 2), destination.length - destinationOffset);
		for (int i = 0; i < count; i++, at += 4)
			destination[destinationOffset + i] = source[at] & 0xff | (source[at + 1] & 0xff) << 8
					| (source[at + 2] & 0xff) << 16 | source[at + 3] << 24;
	}

	private byte[] locked() {
		if (data == null)
			throw new IllegalStateException("no rectangle locked");
		return data;
	}
}
