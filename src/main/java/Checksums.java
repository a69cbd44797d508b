import java.util.zip.CRC32;

/**
 * CRC-32 of byte ranges: the checksum a packet or a block carries after its data, and the one
 * every file of the cache is checked against (checksum, reset before each use, on the thread that
 * loads the files).
 */
final class Checksums {
	static CRC32 checksum = new CRC32();

	/**
	 * The CRC-32 of data from start up to end.
	 */
	static final int compute(int start, int end, int guard, byte[] data) {
		// Each call makes a fresh CRC32, so the shared checksum is untouched. When end equals
		// start the result is 0.
		CRC32 crc = new CRC32();
		crc.update(data, start, end - start);
		return (int) crc.getValue();
	}
}
