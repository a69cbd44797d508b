/**
 * Byte source that reports a count, offset and size, and copies bytes into a caller's buffer.
 */
interface ByteSource {
	int getCount(boolean flag);
	int getOffset(int offset);
	long getSize(boolean flag);
	void readBytes(byte[] buffer, int offset, boolean flag, int length);
}
