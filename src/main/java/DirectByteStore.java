/*
 * Stores bytes in a direct NIO ByteBuffer sized to the last written array, and reads them back by
 * setting the buffer position before each bulk get.
 */
import java.nio.ByteBuffer;

final class DirectByteStore extends ByteStore {

	private ByteBuffer buffer;

	@Override
	final byte[] readRange(int destOffset, int position, int length) {
		buffer.position(position);
		// Bytes before destOffset stay zero.
		byte[] data = new byte[destOffset + length];
		buffer.get(data, destOffset, length);
		return data;
	}

	@Override
	final void write(byte[] src, int mode) {
		buffer = ByteBuffer.allocateDirect(src.length);
		if (mode > -79)
			write(null, 125);
		buffer.position(0);
		buffer.put(src);
	}

	@Override
	final byte[] readAll(int mode) {
		if (mode >= -40)
			buffer = null;
		byte[] data = new byte[buffer.capacity()];
		buffer.position(0);
		buffer.get(data);
		return data;
	}
}
