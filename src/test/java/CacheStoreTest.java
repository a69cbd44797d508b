import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.RandomAccessFile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheStoreTest {

	@TempDir
	File folder;

	private BooleanBlend store(int maxSize) throws Exception {
		return new BooleanBlend(2, new CacheFile(new RandomAccessFile(new File(folder, "main_file_cache.dat2"), "rw")),
				new CacheFile(new RandomAccessFile(new File(folder, "main_file_cache.idx2"), "rw")), maxSize);
	}

	@Test
	void filesComeBackAcrossSectorsAndOverwritesKeepTheirChain() throws Exception {
		BooleanBlend store = store(100000);
		// 1300 bytes span more than one sector.
		byte[] big = new byte[1300];
		for (int i = 0; i < big.length; i++) {
			// A varied pattern, so bytes read from the wrong place would differ.
			big[i] = (byte) (i * 31);
		}
		assertTrue(store.write(big, 7, big.length, false));
		assertTrue(store.write(new byte[] {1, 2, 3}, 3, 3, false));
		assertArrayEquals(big, store.read((byte) 28, 7));
		assertArrayEquals(new byte[] {1, 2, 3}, store.read((byte) 28, 3));
		byte[] smaller = new byte[600];
		java.util.Arrays.fill(smaller, (byte) 9);
		// With the overwrite flag set, the shorter data goes into file 7's existing chain.
		assertTrue(store.write(smaller, 7, smaller.length, true));
		assertArrayEquals(smaller, store.read((byte) 28, 7));
		// File 3, written in between, is untouched by the overwrite.
		assertArrayEquals(new byte[] {1, 2, 3}, store.read((byte) 28, 3));
	}

	@Test
	void aMissingFileReadsAsNullAndAnOversizedWriteIsRefused() throws Exception {
		// The largest entry this store takes is 10 bytes.
		BooleanBlend store = store(10);
		assertNull(store.read((byte) 28, 5));
		// 11 is more than 10, so the write throws instead of returning false.
		assertThrows(IllegalArgumentException.class, () -> store.write(new byte[11], 1, 11, false));
	}
}
