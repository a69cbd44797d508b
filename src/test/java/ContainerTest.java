import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContainerTest {

	private static final byte[] BZIP2_BODY = { 49,65,89,38,83,89,74,-7,15,33,0,0,-41,-103,-128,64,0,16,8,58,-23,-35,16,48,0,-72,10,100,-60,-56,50,48,-90,76,76,-125,35,2,-86,-116,67,-55,79,70,-115,76,-116,8,30,12,-117,5,71,35,-95,-64,-80,-72,-12,72,-38,-30,69,7,97,-111,-8,96,124,56,16,36,40,36,104,40,36,110,62,13,14,69,69,66,-30,-61,-95,65,3,113,-32,-20,96,64,-128,-48,-48,-2,46,-28,-118,112,-95,32,-107,-14,30,66 };

	@Test
	void aBzip2BlockUnpacksToItsBytes() {
		byte[] expected = "the cache keeps its archives in bzip2 or gzip containers; ".repeat(8).getBytes();
		byte[] out = new byte[expected.length];
		// The body starts 9 bytes into the container, and 9 is passed as that start.
		byte[] container = new byte[9 + BZIP2_BODY.length];
		System.arraycopy(BZIP2_BODY, 0, container, 9, BZIP2_BODY.length);
		Bzip2Decompressor.decompress(out, out.length, container, BZIP2_BODY.length, 9);
		assertArrayEquals(expected, out);
	}

	@Test
	void theDigestIsWhirlpool() {
		byte[] digest = RecordHeader.computeDigest("abc".getBytes(), true, 3, 0);
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02X", b));
		}
		// 64 bytes, a 512-bit digest, as 128 hex digits.
		assertEquals("4E2448A4C6F486BB16B6562C73B4020BF3043E3A731BCE721AE1B303D97E6D4C"
				+ "7181EEBDB6C57E277D0E34957114CBD6C797FC9D95D8B582D225292076D4EEF5", hex.toString());
		byte[] padded = "--abc".getBytes();
		// The last argument is where the data starts: the same three bytes after two bytes of
		// padding give the same digest.
		assertArrayEquals(digest, RecordHeader.computeDigest(padded, true, 3, 2));
	}
}
