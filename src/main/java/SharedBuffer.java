/**
 * One sector of the disk cache store (8-byte header and 512 payload bytes), shared by every
 * BooleanBlend. They share one data file and use the buffer only while they hold its lock.
 */
final class SharedBuffer {
	/**
	 * 520 bytes are an 8-byte header plus 512 of payload; use them only under the data file's
	 * lock.
	 */
	static byte[] buffer = new byte[520];
}
