import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class SoundTuneTest {
	/** One sine part: 440 Hz, full volume, one oscillator at 100%, no vibrato/tremolo/echo. */
	private static void sinePart(ByteArrayOutputStream out, int lengthMs, int startMs) {
		out.write(2); // pitch envelope: sine
		writeInt(out, 44000);
		writeInt(out, 44000);
		out.write(0); // no segments
		out.write(0); // volume envelope form
		writeInt(out, 32767);
		writeInt(out, 32767);
		out.write(0);
		out.write(0); // no vibrato
		out.write(0); // no tremolo
		out.write(100); // oscillator volume 100%
		out.write(64); // pitch offset 0 cents
		out.write(0); // delay 0
		out.write(0); // end of oscillators
		out.write(0); // echo delay
		out.write(0); // echo feedback
		// The length and start are in milliseconds, each written as two big-endian bytes.
		out.write(lengthMs >> 8);
		out.write(lengthMs);
		out.write(startMs >> 8);
		out.write(startMs);
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	private static byte[] tune(int parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// There are ten part slots, and a single zero byte marks an empty one.
		for (int i = 0; i < 10; i++) {
			if (i < parts)
				sinePart(out, 100, 0);
			else
				out.write(0);
		}
		out.write(new byte[4], 0, 4); // loop start, loop end
		return out.toByteArray();
	}

	private static byte[] samples(int parts) {
		FileSystem fs = new TestArchive().put(3, 0, tune(parts)).fileSystem();
		return SoundTune.load(fs, 3, 0).toSample().sampleBytes;
	}

	@Test
	void sineAt440Hz() {
		byte[] bytes = samples(1);
		// 100 ms at 22050 Hz is 2205 samples.
		assertEquals(2205, bytes.length);
		int peak = 0;
		int rising = 0;
		for (int i = 0; i < bytes.length; i++) {
			peak = Math.max(peak, Math.abs(bytes[i]));
			if (i > 0 && bytes[i - 1] < 0 && bytes[i] >= 0)
				rising++;
		}
		// The peak must come close to the full signed-byte range.
		assertTrue(peak >= 120 && peak <= 128, "peak " + peak);
		// 440 Hz over 0.1 s is 44 cycles; the range 42 to 45 allows for partial cycles at the
		// ends.
		assertTrue(rising >= 42 && rising <= 45, "rising crossings " + rising);
	}

	@Test
	void overlappingPartsClipToByteRange() {
		byte[] one = samples(1);
		byte[] two = samples(2);
		boolean clippedHigh = false, clippedLow = false;
		for (int i = 0; i < one.length; i++) {
			// Two identical parts sum to twice one part, clipped to -128..127.
			int sum = 2 * one[i];
			assertEquals(Math.max(-128, Math.min(127, sum)), two[i], "sample " + i);
			clippedHigh |= sum > 127;
			clippedLow |= sum < -128;
		}
		// The sum must overflow in both directions for the clipping to be tested at all.
		assertTrue(clippedHigh && clippedLow);
	}
}
