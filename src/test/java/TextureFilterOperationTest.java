import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TextureFilterOperationTest {
	private static final int SIZE = 8;

	@BeforeEach
	void setUp() {
		// Sets the shared tables for an 8 by 8 grid, the size every initCache call below uses.
		TextureGrid.initLookupTables(-5975, SIZE, SIZE);
	}

	private static Streams bytes(int... values) {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			data[i] = (byte) values[i];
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
	void blurOfFlatValueStaysFlat() {
		FlatValueOp flat = new FlatValueOp();
		flat.decodeSetting(0, bytes(128), false); // 128 -> 2056
		flat.initCache(SIZE, SIZE, (byte) 0);
		BlurOperation blur = new BlurOperation();
		blur.decodeSetting(2, bytes(1), false); // monochrome, radius 1 by default
		blur.inputs[0] = flat;
		blur.initCache(SIZE, SIZE, (byte) 0);
		int[][] out = rows(blur);
		int first = out[0][0];
		// The 1/3 reciprocal rounds down a little in each of the two passes.
		assertTrue(first <= 2056 && first >= 2054, "blurred " + first);
		// A flat input must blur to one value everywhere, edges included.
		for (int[] row : out) {
			int[] expected = new int[SIZE];
			Arrays.fill(expected, first);
			assertArrayEquals(expected, row);
		}
	}

	@Test
	void clampLimitsWaveformValues() {
		WaveformTextureOperation wave = wave();
		ClampTextureOperation clamp = new ClampTextureOperation();
		// Two bytes, big-endian: 0x03 * 256 + 0xE8 = 1000, and 0x0B * 256 + 0xB8 = 3000 below.
		clamp.decodeSetting(0, bytes(0x03, 0xE8), false); // lower 1000
		clamp.decodeSetting(1, bytes(0x0B, 0xB8), false); // upper 3000
		clamp.decodeSetting(2, bytes(1), false);
		clamp.inputs[0] = wave;
		clamp.initCache(SIZE, SIZE, (byte) 0);
		int[][] out = rows(clamp);
		int[][] waves = rows(wave);
		boolean low = false, high = false;
		for (int y = 0; y < SIZE; y++)
			for (int x = 0; x < SIZE; x++) {
				int v = waves[y][x];
				assertEquals(Math.max(1000, Math.min(3000, v)), out[y][x]);
				low |= v < 1000;
				high |= v > 3000;
			}
		// Without values past both limits, the clamp would go untested.
		assertTrue(low && high, "the wave spans both limits");
	}
}
