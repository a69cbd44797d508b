import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundMixerTest {
	private int savedRate;
	private boolean savedStereo;

	@BeforeEach
	void setUp() {
		// Rate and stereo are statics, so they are saved here and restored after each test.
		savedRate = Audio.sampleRate;
		savedStereo = Audio.stereo;
		// The output is mono at 22050 Hz, the same rate as the sample.
		Audio.sampleRate = 22050;
		Audio.stereo = false;
	}

	@AfterEach
	void tearDown() {
		Audio.sampleRate = savedRate;
		Audio.stereo = savedStereo;
	}

	/** Output that reports an empty device buffer and records each mixed block. */
	static final class RecordingMixer extends SoundMixer {
		final List<int[]> blocks = new ArrayList<>();

		@Override
		int getVolume() {
			// An empty device buffer means pump fills the whole target.
			return 0;
		}

		@Override
		void onTick() {
			// Only the first 256 ints are copied, one block, because buffer is reused for the next
			// block.
			blocks.add(Arrays.copyOf(buffer, 256));
		}
	}

	@Test
	void pumpMixesSampleStreamThroughAudioMixerIn256SampleBlocks() {
		byte[] data = new byte[2048];
		Arrays.fill(data, (byte) 100);
		SampleStream stream = SampleStream.create(new SoundSample(22050, data, 0, 0), 256, 256, 8192);
		AudioMixer mix = new AudioMixer();
		mix.addChild(stream);

		RecordingMixer out = new RecordingMixer();
		out.buffer = new int[512];
		out.baseVolume = 512;
		out.volume = 1024;
		out.setSource(-27177, mix);
		out.pump((byte) 113);

		// Target 512 with nothing buffered: two blocks of 256 samples, each 100 at volume 256.
		assertEquals(2, out.blocks.size());
		int[] expected = new int[256];
		Arrays.fill(expected, 100 * 65536);
		for (int[] block : out.blocks)
			assertEquals(Arrays.toString(expected), Arrays.toString(block));
		// The 2048 bytes outlast the 512 samples mixed, so the stream stays in the mixer.
		assertEquals(1, mix.getChildCount());
	}

	@Test
	void streamThatPlaysOutLeavesTheMixerAndSilence() {
		// Of the 300 bytes, 256 fill the first block and 44 go into the second.
		byte[] data = new byte[300];
		Arrays.fill(data, (byte) 100);
		SampleStream stream = SampleStream.create(new SoundSample(22050, data, 0, 0), 256, 256, 8192);
		AudioMixer mix = new AudioMixer();
		mix.addChild(stream);

		RecordingMixer out = new RecordingMixer();
		out.buffer = new int[512];
		out.baseVolume = 512;
		out.volume = 1024;
		out.setSource(-27177, mix);
		out.pump((byte) 113);

		assertEquals(2, out.blocks.size());
		int[] second = out.blocks.get(1);
		// Index 43 holds the 300th and last sample; from index 44 on, the block is silent.
		assertEquals(100 * 65536, second[300 - 256 - 1]);
		assertEquals(0, second[300 - 256]);
		// A stream that has played out is removed from the mixer.
		assertEquals(0, mix.getChildCount());
	}
}
