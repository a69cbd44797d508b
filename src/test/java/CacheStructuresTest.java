import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CacheStructuresTest {

	@Test
	void theNodeCacheDropsTheLeastRecentlyUsedEntry() {
		NodeCache cache = new NodeCache(2);
		cache.putObject(1L, 16337, "one");
		cache.putObject(2L, 16337, "two");
		// Reading 1 makes it the newest, so 2 is the least recently used when 3 is added.
		assertEquals("one", cache.get((byte) 121, 1L));
		cache.putObject(3L, 16337, "three");
		assertNull(cache.get((byte) 121, 2L));
		assertEquals("one", cache.get((byte) 121, 1L));
		assertEquals("three", cache.get((byte) 121, 3L));
	}

	@Test
	void aReleasedBufferIsHandedOutAgain() {
		byte[] buffer = new byte[5000];
		BufferPool.releaseBuffer(buffer, (byte) 119);
		// The same 5000-byte array comes back for the same size.
		assertSame(buffer, BufferPool.acquireBuffer(false, 5000));
	}

	@Test
	void splittingKeepsEmptyParts() {
		// The empty field between the two commas is kept.
		assertArrayEquals(new String[] {"a", "b", "", "c"}, ObjectDefinition2.splitString(-2242, "a,b,,c", ','));
	}

	@Test
	void theErrorReportKeepsTheTagsTheFailurePassed() {
		RuntimeException failure = ErrorWrapper.wrap(ErrorWrapper.wrap(new IllegalStateException("x"), "qj.L(1)"), "ha.AK(2)");
		String report = Crc.formatThrowable(failure, 31660);
		// The tags run from the innermost wrap outward.
		assertTrue(report.startsWith("qj.L(1) ha.AK(2)"), report);
		assertTrue(report.contains("IllegalStateException"), report);
	}
}
