package jaclib.memory;

import java.nio.ByteOrder;

/**
 * Stand-in for the host's memory writer (jaclib): writes values one after another into a Buffer
 * in Java memory, from position 0. b() tells whether the host is little-endian; callers then pick
 * the writers of that order: a(int) and a(float) write little-endian, e(int) and b(float)
 * big-endian; for ints, f(int) writes little-endian and b(int) big-endian; c(int) writes one byte.
 * Writes land in the buffer at once, so a() has nothing left to flush.
 */
public final class Stream {

	private static final boolean LITTLE_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;

	private final byte[] data;
	private int position;

	public Stream(Buffer buffer) {
		data = buffer.data;
	}

	/** True when the host's native byte order is little-endian. */
	public static boolean b() {
		return LITTLE_ENDIAN;
	}

	/** Ends a run of writes: everything written so far is in the buffer. */
	public void a() {
	}

	/** Moves the write position to the given byte offset. */
	public void d(int offset) {
		if (offset < 0 || offset > data.length)
			throw new IndexOutOfBoundsException(String.valueOf(offset));
		position = offset;
	}

	/** Writes one byte. */
	public void c(int value) {
		data[position++] = (byte) value;
	}

	/** Writes the low 16 bits, little-endian. */
	public void a(int value) {
		data[position] = (byte) value;
		data[position + 1] = (byte) (value >> 8);
		position += 2;
	}

	/** Writes the low 16 bits, big-endian. */
	public void e(int value) {
		data[position] = (byte) (value >> 8);
		data[position + 1] = (byte) value;
		position += 2;
	}

	/** Writes a 32-bit int, little-endian. */
	public void f(int value) {
		data[position] = (byte) value;
		data[position + 1] = (byte) (value >> 8);
		data[position + 2] = (byte) (value >> 16);
		data[position + 3] = (byte) (value >> 24);
		position += 4;
	}

	/** Writes a 32-bit int, big-endian. */
	public void b(int value) {
		data[position] = (byte) (value >> 24);
		data[position + 1] = (byte) (value >> 16);
		data[position + 2] = (byte) (value >> 8);
		data[position + 3] = (byte) value;
		position += 4;
	}

	/** Writes a float, little-endian. */
	public void a(float value) {
		f(Float.floatToRawIntBits(value));
	}

	/** Writes a float, big-endian. */
	public void b(float value) {
		b(Float.floatToRawIntBits(value));
	}
}
