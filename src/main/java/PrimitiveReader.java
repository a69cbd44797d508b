/**
 * Reads primitive values: long, int, char, short and byte.
 */
interface PrimitiveReader {
	long readLong(boolean flag);
	int readInt(int value);
	char readChar(byte mode);
	int readShort(int value);
	int readByte(int value);
}
