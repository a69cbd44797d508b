import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextureOperationTreeTest {
	private static final int SIZE = 8;

	@BeforeEach
	void setUp() {
		// Sets the shared tables for an 8 by 8 grid, the size each initCache call below uses.
		TextureGrid.initLookupTables(-5975, SIZE, SIZE);
	}

	private static Streams bytes(int... values) {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			data[i] = (byte) values[i];
		// Casting lets values up to 0xFF be written as unsigned bytes.
		return new Streams(data);
	}

	private static WaveformTextureOperation wave() {
		WaveformTextureOperation wave = new WaveformTextureOperation();
		wave.reset(-8);
		wave.initCache(SIZE, SIZE, (byte) 0);
		return wave;
	}

	private static int[][] rows(TextureOperation op) {
		int[][] out = new int[SIZE][];
		for (int y = 0; y < SIZE; y++)
			out[y] = op.getMonochromeOutput(true, y).clone();
		return out;
	}

	@Test
	void flipOfWaveformReversesEachRow() {
		WaveformTextureOperation wave = wave();
		FlipTextureOperation flip = new FlipTextureOperation();
		flip.decodeSetting(0, bytes(1), false); // reverse columns
		flip.decodeSetting(1, bytes(0), false); // no vertical mirror
		flip.decodeSetting(2, bytes(1), false); // monochrome
		flip.inputs[0] = wave;
		flip.initCache(SIZE, SIZE, (byte) 0);

		int[][] flipped = rows(flip);
		int[][] waves = rows(wave);
		for (int y = 0; y < SIZE; y++) {
			assertEquals(SIZE, flipped[y].length);
			for (int x = 0; x < SIZE; x++)
				assertEquals(waves[y][SIZE - 1 - x], flipped[y][x], "row " + y + " column " + x);
		}
		// A symmetric row would pass the reversal check even with no flip.
		assertNotEquals(waves[0][0], waves[0][SIZE - 1]); // the wave row is not symmetric
	}

	@Test
	void defaultFlipAlsoMirrorsRows() {
		WaveformTextureOperation wave = wave();
		FlipTextureOperation flip = new FlipTextureOperation();
		// Only the monochrome setting is given; the other two keep their defaults, which reverse
		// both rows and columns.
		flip.decodeSetting(2, bytes(1), false);
		flip.inputs[0] = wave;
		flip.initCache(SIZE, SIZE, (byte) 0);
		int[][] flipped = rows(flip);
		int[][] waves = rows(wave);
		for (int y = 0; y < SIZE; y++)
			for (int x = 0; x < SIZE; x++)
				assertEquals(waves[SIZE - 1 - y][SIZE - 1 - x], flipped[y][x]);
	}
}
