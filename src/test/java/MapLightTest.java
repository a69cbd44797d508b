import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Map lights: decoding one from a region's tile data and animating its intensity. */
class MapLightTest {

	/** A light that keeps what the map light sets on it. */
	static final class RecordingLight extends Light {
		/**
		 * Starts at -1 so the test can tell whether the map light ever set a value.
		 */
		float parameter = -1.0F;

		RecordingLight(int x, int y, int z, int range, int colour, float intensity) {
			super(x, y, z, range, colour, intensity);
		}

		/**
		 * Only the position is kept, so the getters read back what the map light passed.
		 */
		@Override
		void updateLight(byte flag, int x, int y, int z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

		@Override
		void setLightParameter(int i, float value) {
			parameter = value;
		}
	}

	/**
	 * Shared by the whole class and released once in releaseToolkit.
	 */
	static StandInToolkit toolkit;

	@BeforeAll
	static void makeToolkit() {
		toolkit = new StandInToolkit(null, null, 1, 1) {
			@Override
			Light createLight(int x, int y, int z, int range, int colour, float intensity) {
				return new RecordingLight(x, y, z, range, colour, intensity);
			}
		};
	}

	@AfterAll
	static void releaseToolkit() {
		toolkit.release((byte) -90);
	}

	@Test
	void decodesAMapLightAndAnimatesItsIntensity() {
		byte[] data = {
				9, // plane 1, reaching down to plane 0 (8)
				0, 10, 0, 20, 0, 5, // x, z and height, each shifted by 2
				1, // radius 1: three rows of weights
				1, 2, 5, 0, 0, 3, // rows: start 1 length 2; start 5 (clamped to 2); start 0 length 3
				0, 0, // colour 0
				(byte) (2 | 0x20) }; // type 2 (a sine wave), phase 256
		Streams stream = new Streams(data);
		AnimationTransform transform = new AnimationTransform(toolkit, stream, 2);
		// The decoder reads exactly the light's bytes and stops at the end of the array.
		assertEquals(data.length, stream.position);
		assertEquals(1, transform.flags);
		assertTrue(transform.mirrored);
		assertFalse(transform.inverted);
		assertEquals(2, transform.animType);
		// Each row is start in the high byte and length in the low: start 1 length 2 gives 0x0102.
		assertArrayEquals(new short[] { 0x0102, 0x0200, 0x0003 }, transform.weights);

		RecordingLight light = (RecordingLight) transform.light;
		// The x of 10 shifted left by 2 gives 40; z 20 gives 80 and height 5 gives 20.
		assertEquals(40, light.getX(true));
		assertEquals(80, light.getZ((byte) -115));
		assertEquals(20, light.getY(-118));
		assertEquals((1 << TileScale.shift) + SceneConstants.spareCounterB, light.getRange((byte) -112));
		assertEquals(ColourTable.hsvToRgb[0], light.getColour(-107));

		// At cycle 0 the wave is at its phase of 256 of 2048: sin(pi / 4), scaled to 1024..2048.
		transform.update(false, 0, false);
		// The table is indexed by phase times 8, here 2048; dividing by 2048 turns 1024..2048 into
		// 0.5..1.0.
		float expected = ((RateTables.sinTable[256 << 3] >> 4) + 1024) / 2048.0F;
		assertEquals(expected, light.parameter, 1e-6);
		// With the last argument true the wave is skipped and the intensity is a flat 1.0.
		transform.update(false, 0, true);
		assertEquals(1.0F, light.parameter, 1e-6);
	}
}
