import java.util.zip.CRC32;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Unpacks gzip members (RFC 1952): the header with its optional fields, the deflate data, then the
 * CRC-32 and the size of the unpacked data, which the result must match. One Inflater is kept and
 * reset after each member.
 */
final class Decompressor {
	private Inflater inflater;

	final byte[] decompress(byte[] data, int guard) {
		// The magic bytes 31 and -117 (0x1f 0x8b) and method 8 (deflate). Anything else is refused
		// before any optional field is read.
		if (data[0] != 31 || data[1] != -117 || data[2] != 8) {
			throw new RuntimeException("Invalid GZIP header!");
		}
		int flags = data[3] & 0xff;
		// The fixed header is 10 bytes. The optional fields follow in the order checked below,
		// which must not change.
		int position = 10;
		// FEXTRA: a little-endian length and that many bytes.
		if ((flags & 4) != 0) {
			position += 2 + ((data[position] & 0xff) | (data[position + 1] & 0xff) << 8);
		}
		// FNAME and FCOMMENT: zero-terminated strings.
		if ((flags & 8) != 0) {
			while (data[position++] != 0) {
				/* empty */
			}
		}
		if ((flags & 16) != 0) {
			while (data[position++] != 0) {
				/* empty */
			}
		}
		// FHCRC: a 2-byte header CRC.
		if ((flags & 2) != 0) {
			position += 2;
		}
		// The trailer is the last 8 bytes: the CRC-32 and then the unpacked size, both
		// little-endian.
		int end = data.length - 8;
		int crc = readIntLE(data, end);
		int size = readIntLE(data, end + 4);
		byte[] unpacked = new byte[size];
		if (inflater == null) {
			// true means raw deflate, because the gzip header and trailer are parsed here instead.
			inflater = new Inflater(true);
		}
		try {
			inflater.setInput(data, position, end - position);
			// Fewer bytes than the trailer's size means the data ended early or the size is wrong.
			if (inflater.inflate(unpacked) != size) {
				throw new RuntimeException("Invalid GZIP compressed data!");
			}
		} catch (DataFormatException exception) {
			throw new RuntimeException("Invalid GZIP compressed data!");
		} finally {
			// Reset in finally, so a failed member still leaves the shared Inflater usable for the
			// next call.
			inflater.reset();
		}
		CRC32 checksum = new CRC32();
		checksum.update(unpacked, 0, size);
		if ((int) checksum.getValue() != crc) {
			throw new RuntimeException("Invalid GZIP compressed data!");
		}
		return unpacked;
	}

	private static final int readIntLE(byte[] data, int position) {
		return (data[position] & 0xff) | (data[position + 1] & 0xff) << 8 | (data[position + 2] & 0xff) << 16 | (data[position + 3] & 0xff) << 24;
	}
}
