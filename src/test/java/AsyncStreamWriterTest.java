import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.jupiter.api.Test;

class AsyncStreamWriterTest {

	private static byte[] awaitBytes(ByteArrayOutputStream out, int count) throws InterruptedException {
		// Polls for up to 2 seconds for the writer thread to reach count bytes.
		for (int i = 0; i < 200 && out.size() < count; i++) {
			Thread.sleep(10);
		}
		return out.toByteArray();
	}

	@Test
	void queuedBytesReachTheStreamInOrderAcrossTheRingsEnd() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A ring of 8 bytes, so the next write's 5 bytes after these 6 wrap past its end.
		AsyncStreamWriter writer = new AsyncStreamWriter(out, 8);
		writer.writeBytes(new byte[] {1, 2, 3, 4, 5, 6}, -8990, 0, 6);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, awaitBytes(out, 6));
		// Offset 1 and length 5, so the leading 9 is skipped.
		writer.writeBytes(new byte[] {9, 7, 8, 9, 10, 11}, -8990, 1, 5);
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11}, awaitBytes(out, 11));
		writer.shutdown(0);
	}

	@Test
	void aClosedWriterTooManyBytesOrABadRangeAreRefused() throws Exception {
		AsyncStreamWriter writer = new AsyncStreamWriter(new ByteArrayOutputStream(), 4);
		writer.shutdown(1);
		// After shutdown, writes throw.
		assertThrows(IOException.class, () -> writer.writeBytes(new byte[2], -8990, 0, 2));
		AsyncStreamWriter open = new AsyncStreamWriter(new ByteArrayOutputStream(), 4);
		// Offset 1 plus length 2 runs past the array's 2 bytes.
		assertThrows(IOException.class, () -> open.writeBytes(new byte[2], -8990, 1, 2));
		// Five bytes cannot fit a ring of 4.
		assertThrows(IOException.class, () -> open.writeBytes(new byte[5], -8990, 0, 5));
		open.shutdown(0);
	}
}
