import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;

class DecompressorTest {

	/**
	 * A standard gzip member, so the test does not depend on any packing of the program's own.
	 */
	private static byte[] gzip(byte[] data) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
			gz.write(data);
		}
		return out.toByteArray();
	}

	@Test
	void gzipMembersUnpackToTheirBytes() throws Exception {
		byte[] text = "the cache's containers are gzip or bzip2 members".repeat(20).getBytes("UTF-8");
		Decompressor decompressor = new Decompressor();
		assertArrayEquals(text, decompressor.decompress(gzip(text), 0));
		// the Inflater is reset between members
		assertArrayEquals(new byte[] {1, 2, 3}, decompressor.decompress(gzip(new byte[] {1, 2, 3}), 0));
	}

	@Test
	void aBadHeaderOrChecksumIsRefused() throws Exception {
		byte[] packed = gzip(new byte[] {5, 6, 7, 8});
		byte[] badCrc = packed.clone();
		// A gzip member ends with its CRC-32 and then its size, 4 bytes each, so length - 8 is the
		// CRC's first byte; one flipped bit fails the check.
		badCrc[badCrc.length - 8] ^= 1;
		assertThrows(RuntimeException.class, () -> new Decompressor().decompress(badCrc, 0));
		byte[] badHeader = packed.clone();
		// Zero in the first byte breaks the gzip magic.
		badHeader[0] = 0;
		assertThrows(RuntimeException.class, () -> new Decompressor().decompress(badHeader, 0));
	}
}
