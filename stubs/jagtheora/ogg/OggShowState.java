package jagtheora.ogg;

/**
 * Stand-in for the host's Ogg page reader (jagtheora; libogg's sync state): takes the bytes of an
 * Ogg physical stream as they come and hands out whole pages. A page starts with the capture
 * pattern "OggS"; its 27-byte header ends with the segment table's length, the table gives the
 * body's length, and the page checksum (CRC-32, polynomial 0x04C11DB7, computed with the checksum
 * field zeroed) must match, or the reader drops the byte and looks for the next capture pattern.
 * readPage() readies page reading: it builds the checksum table once.
 */
public final class OggShowState {

	private static int[] crcTable;

	private byte[] buffer = new byte[8192];
	private int start;
	private int fill;
	private boolean unsynced;

	/** Builds the table for the page checksum, once. */
	public static synchronized void readPage() {
		if (crcTable != null)
			return;
		int[] table = new int[256];
		for (int i = 0; i < 256; i++) {
			int r = i << 24;
			for (int bit = 0; bit < 8; bit++)
				r = (r & 0x80000000) != 0 ? r << 1 ^ 0x04C11DB7 : r << 1;
			table[i] = r;
		}
		crcTable = table;
	}

	static int crc(int crc, byte[] data, int offset, int length) {
		readPage();
		for (int i = 0; i < length; i++)
			crc = crc << 8 ^ crcTable[(crc >>> 24 ^ data[offset + i]) & 0xff];
		return crc;
	}

	/** Adds length bytes of data, from offset, to the bytes not yet read; returns 0. */
	public int write(byte[] data, int offset, int length) {
		if (length < 0 || offset < 0 || offset + length > data.length)
			throw new IndexOutOfBoundsException();
		if (start > 0) {
			System.arraycopy(buffer, start, buffer, 0, fill - start);
			fill -= start;
			start = 0;
		}
		if (fill + length > buffer.length) {
			byte[] larger = new byte[Math.max(buffer.length * 2, fill + length)];
			System.arraycopy(buffer, 0, larger, 0, fill);
			buffer = larger;
		}
		System.arraycopy(data, offset, buffer, fill, length);
		fill += length;
		return 0;
	}

	/**
	 * Fills page with the next whole page and returns 1; returns 0 when more bytes are needed, and
	 * -1 once when bytes had to be skipped to find a page (the stream was not in sync).
	 */
	public int pageOut(OggPage page) {
		while (true) {
			int result = seek(page);
			if (result > 0)
				return 1;
			if (result == 0)
				return 0;
			if (!unsynced) {
				unsynced = true;
				return -1;
			}
		}
	}

	/** Drops every byte not yet read. */
	public void reset() {
		start = 0;
		fill = 0;
		unsynced = false;
	}

	/** 1: a page was read; 0: more bytes are needed; -1: bytes were skipped. */
	private int seek(OggPage page) {
		int available = fill - start;
		if (available < 27)
			return 0;
		if (buffer[start] != 'O' || buffer[start + 1] != 'g' || buffer[start + 2] != 'g'
				|| buffer[start + 3] != 'S')
			return skip();
		int segments = buffer[start + 26] & 0xff;
		int headerLength = 27 + segments;
		if (available < headerLength)
			return 0;
		int bodyLength = 0;
		for (int i = 0; i < segments; i++)
			bodyLength += buffer[start + 27 + i] & 0xff;
		if (available < headerLength + bodyLength)
			return 0;
		int stored = buffer[start + 22] & 0xff | (buffer[start + 23] & 0xff) << 8 | (buffer[start + 24] & 0xff) << 16
				| (buffer[start + 25] & 0xff) << 24;
		byte[] header = new byte[headerLength];
		System.arraycopy(buffer, start, header, 0, headerLength);
		header[22] = header[23] = header[24] = header[25] = 0;
		int crc = crc(0, header, 0, headerLength);
		crc = crc(crc, buffer, start + headerLength, bodyLength);
		if (crc != stored)
			return skip();
		header[22] = (byte) stored;
		header[23] = (byte) (stored >> 8);
		header[24] = (byte) (stored >> 16);
		header[25] = (byte) (stored >> 24);
		byte[] body = new byte[bodyLength];
		System.arraycopy(buffer, start + headerLength, body, 0, bodyLength);
		page.header = header;
		page.body = body;
		start += headerLength + bodyLength;
		unsynced = false;
		return 1;
	}

	/** Drops the byte at the read position and everything up to the next 'O'. */
	private int skip() {
		int next = start + 1;
		while (next < fill && buffer[next] != 'O')
			next++;
		start = next;
		return -1;
	}
}
