import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BufferQueueStreamTest {
	private boolean savedStereo;
	private int savedRate;

	@BeforeEach
	void setUp() {
		savedStereo = Audio.stereo;
		savedRate = Audio.sampleRate;
		Audio.stereo = false;
		Audio.sampleRate = 22050;
		SharedState.bufferPool.clear(false);
	}

	@AfterEach
	void tearDown() {
		Audio.stereo = savedStereo;
		Audio.sampleRate = savedRate;
	}

	private static SampleBuffer buffer(BufferQueueStream stream, double time, int... values) {
		SampleBuffer buffer = stream.createSampleBuffer((byte) 0, values.length, time);
		for (int i = 0; i < values.length; i++)
			buffer.samples[0][i] = (short) values[i];
		return buffer;
	}

	@Test
	void playsQueuedBuffersInOrderAndDetachesWhenStoppedAndDry() {
		BufferQueueStream stream = new BufferQueueStream(1);
		AudioMixer mixer = new AudioMixer();
		mixer.addChild(stream);
		SampleBuffer first = buffer(stream, 1.0, 1, 2, 3);
		stream.enqueueBuffer(false, first);
		stream.enqueueBuffer(false, buffer(stream, 2.0, 4, 5, 6));
		assertEquals(2, stream.getQueuedCount(-620657048));

		// Mono output: each sample counted once per channel gain (256 + 256).
		int[] out = new int[4];
		mixer.mixInto(out, 0, 4);
		assertArrayEquals(new int[] { 512, 1024, 1536, 2048 }, out);
		assertEquals(1, stream.getQueuedCount(-620657048));
		// The finished buffer went back to the pool and is handed out again.
		assertSame(first, stream.createSampleBuffer((byte) 0, 3, 5.0));
		assertEquals(5.0, first.timestamp);

		stream.advance(1); // skips the sample 5
		stream.setVolume(128, (byte) -111);
		int[] rest = new int[2];
		mixer.mixInto(rest, 0, 2);
		assertArrayEquals(new int[] { 6 * 256, 0 }, rest);
		assertEquals(0, stream.getQueuedCount(-620657048));

		mixer.mixInto(new int[2], 0, 2);
		assertEquals(1, mixer.getChildCount()); // dry but not stopped: stays
		stream.markStopRequested(-16711936);
		mixer.mixInto(new int[2], 0, 2);
		assertEquals(0, mixer.getChildCount());
	}

	@Test
	void aPooledBufferIsHandedOutOnlyForItsOwnLength() {
		BufferQueueStream stream = new BufferQueueStream(1);
		stream.enqueueBuffer(false, buffer(stream, 1.0, 1, 2));
		stream.mixInto(new int[3], 0, 3); // plays it out, and it goes back to the pool
		assertEquals(3, stream.createSampleBuffer((byte) 0, 3, 0.0).samples[0].length);
	}

	@Test
	void stereoOutputTakesEachChannelWithItsGain() {
		Audio.stereo = true;
		BufferQueueStream stream = new BufferQueueStream(2);
		SampleBuffer buffer = stream.createSampleBuffer((byte) 0, 2, 0.0);
		buffer.samples[0][0] = 10;
		buffer.samples[0][1] = 20;
		buffer.samples[1][0] = -1;
		buffer.samples[1][1] = -2;
		stream.enqueueBuffer(false, buffer);
		int[] out = new int[4];
		stream.mixInto(out, 0, 2);
		assertArrayEquals(new int[] { 2560, -256, 5120, -512 }, out);
	}
}
