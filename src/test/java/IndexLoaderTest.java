import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

class IndexLoaderTest {

	static int crc(byte[] data, int length) {
		CRC32 crc = new CRC32();
		crc.update(data, 0, length);
		// CRC32 gives an unsigned value in a long. The cast keeps its 32 bits as a signed int.
		return (int) crc.getValue();
	}

	/** A stored container holding a protocol-5 index of groups 0 and 1, one file each, version 0x0102. */
	static byte[] indexContainer(int crc0, int crc1) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Protocol byte 5, a zero flags byte, a 16-bit group count of 2, then the 16-bit id deltas
		// 0 and 1.
		int[] body = {5, 0, 0, 2, 0, 0, 0, 1};
		for (int b : body) out.write(b);
		// Each group's CRC, then each group's version, all big-endian.
		for (int c : new int[] {crc0, crc1, 0x0102, 0x0102}) {
			out.write(c >> 24); out.write(c >> 16); out.write(c >> 8); out.write(c);
		}
		for (int b : new int[] {0, 1, 0, 1, 0, 0, 0, 0}) out.write(b); // file counts, file ids
		byte[] raw = out.toByteArray();
		// Byte 0 stays 0 for no compression, and bytes 1 to 4 hold the length. The 32 bytes fit in
		// byte 4 alone.
		byte[] container = new byte[5 + raw.length];
		container[4] = (byte) raw.length;
		System.arraycopy(raw, 0, container, 5, raw.length);
		return container;
	}

	/** A group as it comes from the server: its bytes then two trailer bytes the loader overwrites. */
	static byte[] group(int seed) {
		byte[] data = new byte[12];
		// Only the first 10 bytes carry data, and only they are covered by the CRC.
		for (int i = 0; i < 10; i++) data[i] = (byte) (seed + i * 13);
		return data;
	}

	@Test
	void theIndexAndAGroupComeFromTheServerAndAreChecked() throws Exception {
		byte[] good = group(1), bad = group(2);
		byte[] index = indexContainer(crc(good, 10), crc(bad, 10));
		// Changed after its CRC was taken, so the check fails.
		bad[3] ^= 1; // arrives corrupt
		FileRequester requester = new FileRequester();
		// 7 is the archive. The loader is given the CRC of the whole index container.
		IndexLoader loader = new IndexLoader(7, null, null, requester, null, crc(index, index.length), null, 0, false);
		// The first call has nothing yet, so it queues a request and returns null.
		assertNull(loader.loadIndex(true));
		StreamedResourceRequest indexRequest = SecureIndexTest.takeUrgent(requester);
		// The index is asked for as group 7 of archive 255.
		assertEquals(255L << 32 | 7, indexRequest.timestamp);
		SecureIndexTest.arrive(indexRequest, index);
		assertEquals(2, loader.loadIndex(true).fileCount);

		assertNull(loader.getFileData(0, (byte) -2));
		StreamedResourceRequest groupRequest = SecureIndexTest.takeUrgent(requester);
		assertEquals(7L << 32 | 0, groupRequest.timestamp);
		// The two trailer bytes are not part of the group's data.
		assertEquals(2, groupRequest.skipBytes);
		SecureIndexTest.arrive(groupRequest, good);
		byte[] data = loader.getFileData(0, (byte) -2);
		assertSame(good, data);
		// Version 0x0102 goes into the trailer as 1 then 2.
		assertEquals(1, data[10]); // the version from the index is written into the trailer
		assertEquals(2, data[11]);
		assertEquals(0, requester.errorCount);

		assertNull(loader.getFileData(1, (byte) -2));
		SecureIndexTest.arrive(SecureIndexTest.takeUrgent(requester), bad);
		assertNull(loader.getFileData(1, (byte) -2));
		assertEquals(1, requester.errorCount);
		// The corrupt group is asked for again at once.
		assertEquals(7L << 32 | 1, SecureIndexTest.takeUrgent(requester).timestamp);
	}

	@Test
	void anIndexFailingItsCrcIsCountedAndRequestedAgain() throws Exception {
		byte[] index = indexContainer(0, 0);
		FileRequester requester = new FileRequester();
		// One more than the real CRC, so the arriving index cannot match.
		IndexLoader loader = new IndexLoader(7, null, null, requester, null, crc(index, index.length) + 1, null, 0, false);
		loader.loadIndex(true);
		SecureIndexTest.arrive(SecureIndexTest.takeUrgent(requester), index);
		// A mismatched index is dropped, counted and asked for again.
		assertNull(loader.loadIndex(true));
		assertEquals(1, requester.errorCount);
		assertEquals(255L << 32 | 7, SecureIndexTest.takeUrgent(requester).timestamp);
	}
}
