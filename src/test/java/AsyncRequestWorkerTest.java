import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsyncRequestWorkerTest {

	@TempDir
	File folder;

	private CacheFile dataFile;

	private BooleanBlend store(int archive) throws Exception {
		// The data file is kept so a test can hold its lock; each store has its own data and index
		// files, with 100000 as its largest entry.
		dataFile = new CacheFile(new RandomAccessFile(new File(folder, "data" + archive), "rw"));
		return new BooleanBlend(archive, dataFile, new CacheFile(new RandomAccessFile(new File(folder, "idx" + archive), "rw")), 100000);
	}

	private static void await(ResourceRequest request) throws InterruptedException {
		// Polls for up to 5 seconds (500 × 10 ms), then fails if the request is still pending.
		for (int i = 0; i < 500 && request.pending; i++) Thread.sleep(10);
		assertFalse(request.pending);
	}

	@Test
	void aQueuedWriteIsServedByLookupAndAReadReturnsTheStoredBytes() throws Exception {
		AsyncRequestWorker worker = new AsyncRequestWorker(new SignLink());
		BooleanBlend store = store(2);
		byte[] first = {1, 2, 3}, second = {4, 5, 6, 7};
		BufferedResourceRequest firstWrite, secondWrite;
		// While the test holds the store, the worker blocks on the first write and the second stays queued.
		synchronized (dataFile) {
			firstWrite = worker.createPutRequest(store, first, 10, false);
			secondWrite = worker.createPutRequest(store, second, 11, false);
			// Waits until the worker has taken the first write, leaving only the second queued.
			for (int i = 0; i < 500 && worker.queuedCount > 1; i++) Thread.sleep(10);
			// Run elsewhere so that a lookup going to the (held) store fails instead of hanging.
			BufferedResourceRequest lookup = assertTimeoutPreemptively(Duration.ofSeconds(5),
					() -> worker.lookupRequest(store, 11, true));
			assertFalse(lookup.pending);
			// assertSame, because the queued write's own array is returned, not a copy read back.
			assertSame(second, lookup.getBytes((byte) 90));
		}
		await(firstWrite);
		await(secondWrite);
		BufferedResourceRequest read = worker.createRequest(store, 3, 10);
		await(read);
		assertArrayEquals(first, read.getBytes((byte) 90));
		// With nothing queued, lookup reads the store on the calling thread.
		assertArrayEquals(second, worker.lookupRequest(store, 11, true).getBytes((byte) 90));
		// A file never written reads as null bytes.
		assertNull(worker.lookupRequest(store, 12, true).getBytes((byte) 90));
		worker.shutdown((byte) 50);
	}

	@Test
	void anIndexAndAGroupLoadFromTheDiskStoreAndAStaleGroupGoesToTheServer() throws Exception {
		AsyncRequestWorker worker = new AsyncRequestWorker(new SignLink());
		byte[] good = IndexLoaderTest.group(1), stale = IndexLoaderTest.group(2);
		// The index records each group's CRC over its first 10 bytes; the two trailing version
		// bytes are set after.
		byte[] index = IndexLoaderTest.indexContainer(IndexLoaderTest.crc(good, 10), IndexLoaderTest.crc(stale, 10));
		good[10] = 1; good[11] = 2; // the version the index lists
		stale[10] = 1; stale[11] = 1; // an older version
		BooleanBlend groups = store(7), indexes = store(255);
		// The index is stored in archive 255 under the id of the groups' archive, 7.
		assertTrue(indexes.write(index, 7, index.length, false));
		assertTrue(groups.write(good, 0, good.length, false));
		assertTrue(groups.write(stale, 1, stale.length, false));
		FileRequester requester = new FileRequester();
		// The CRC over the whole index is what the stored index is checked against.
		IndexLoader loader = new IndexLoader(7, groups, indexes, requester, worker, IndexLoaderTest.crc(index, index.length), null, 0, false);
		assertEquals(2, loader.loadIndex(true).fileCount);
		assertArrayEquals(good, loader.getFileData(0, (byte) -2));
		// The stale group is not returned; it is asked of the server instead.
		assertNull(loader.getFileData(1, (byte) -2));
		// Only the stale group was asked of the server.
		assertEquals(7L << 32 | 1, SecureIndexTest.takeUrgent(requester).timestamp);
		assertNull(SecureIndexTest.takeUrgent(requester));
		worker.shutdown((byte) 50);
	}
}
