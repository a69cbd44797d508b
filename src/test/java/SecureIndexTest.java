import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class SecureIndexTest {

	/** Takes the oldest urgent request off the requester, as the update-server link would. */
	static StreamedResourceRequest takeUrgent(FileRequester requester) throws Exception {
		// urgentQueue is private, so it is read by reflection; the request taken is the oldest one
		// queued.
		Field field = FileRequester.class.getDeclaredField("urgentQueue");
		field.setAccessible(true);
		return (StreamedResourceRequest) ((NodeLinkedList) field.get(requester)).removeFirst(113);
	}

	/** Completes a server request with data, all of it arrived. */
	static void arrive(StreamedResourceRequest request, byte[] data) {
		request.stream = new Streams(data);
		// Putting the position at the end of the data marks every byte as having arrived.
		request.stream.position = data.length;
		((ResourceRequest) request).pending = false;
	}

	/** Master index with two 72-byte records and an unsigned trailer: one byte plus the digest. */
	private static byte[] masterIndex() {
		int count = 2;
		// The layout is five leading bytes, a count byte at index 5, 72 bytes per record, then a
		// 65-byte trailer. For two records that is 6 + 144 + 65 = 215 bytes.
		byte[] data = new byte[6 + 72 * count + 65];
		data[5] = (byte) count;
		for (int i = 6; i < 6 + 72 * count; i++) {
			data[i] = (byte) (i * 7);
		}
		// The digest covers 145 bytes from index 5: the count byte and both records.
		byte[] digest = RecordHeader.computeDigest(data, true, 1 + 72 * count, 5);
		// The trailer starts at 150 with one byte, so the 64 digest bytes go at 151 to 214.
		System.arraycopy(digest, 0, data, 7 + 72 * count, 64);
		return data;
	}

	@Test
	void anIndexWhoseDigestMatchesLoadsAndItsEntriesAreKept() throws Exception {
		FileRequester requester = new FileRequester();
		SecureIndex index = new SecureIndex(requester, null, null, null);
		StreamedResourceRequest request = takeUrgent(requester);
		// The first urgent request carries 255 in both 32-bit halves of its key.
		assertEquals(255L << 32 | 255L, request.timestamp);
		// Before the data arrives, loadIndex returns false rather than throwing.
		assertFalse(index.loadIndex(true));
		arrive(request, masterIndex());
		assertTrue(index.loadIndex(true));
		IndexLoader entry = index.getEntry(1, null, 255, null);
		assertSame(entry, index.getEntry(1, null, 255, null));
		// Only entries 0 and 1 exist, so index 2 is refused.
		assertThrows(RuntimeException.class, () -> index.getEntry(2, null, 255, null));
	}

	@Test
	void oneChangedByteInARecordOrTheDigestIsRefused() throws Exception {
		// Byte 10 lies in the first record, and 6 + 144 + 1 + 20 = 171 lies inside the digest.
		for (int changed : new int[] {10, 6 + 72 * 2 + 1 + 20}) {
			FileRequester requester = new FileRequester();
			SecureIndex index = new SecureIndex(requester, null, null, null);
			byte[] data = masterIndex();
			data[changed] ^= 1;
			arrive(takeUrgent(requester), data);
			assertThrows(RuntimeException.class, () -> index.loadIndex(true));
			// Nothing was kept from the refused index.
			assertThrows(RuntimeException.class, () -> index.getEntry(0, null, 255, null));
		}
	}
}
