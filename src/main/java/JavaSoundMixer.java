import java.awt.Component;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

/**
 * The SoundMixer that plays through Java Sound: a SourceDataLine of 16-bit little-endian PCM at
 * Audio.sampleRate, in stereo when Audio.stereo is set. FiveLevelStateHandler loads it by name and
 * falls back to FallbackSoundMixer when no line can be had.
 */
final class JavaSoundMixer extends SoundMixer {
	private AudioFormat format;
	private SourceDataLine line;
	/** The line's buffer, in frames. */
	private int capacity;
	private byte[] bytes;

	@Override
	void onAttach(Component component) throws Exception {
		format = new AudioFormat(Audio.sampleRate, 16, Audio.stereo ? 2 : 1, true, false);
		// One block of 256 frames, at 4 bytes a stereo frame or 2 a mono one.
		bytes = new byte[256 * (Audio.stereo ? 4 : 2)];
	}

	/**
	 * Opens a line holding size frames and starts it. Without a sound device this throws, and the
	 * caller falls back.
	 */
	@Override
	void onStart(int size) throws Exception {
		SourceDataLine opened = (SourceDataLine) AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, format,
				size * format.getFrameSize()));
		opened.open(format, size * format.getFrameSize());
		opened.start();
		line = opened;
		// The line may grant a buffer other than the one asked for, so the size is read back.
		capacity = line.getBufferSize() / format.getFrameSize();
	}

	/**
	 * The frames written to the line that it has not played yet.
	 */
	@Override
	int getVolume() throws Exception {
		if (line == null) {
			throw new IllegalStateException();
		}
		// available() counts free bytes, so the queued frames are the capacity less the free
		// frames.
		return capacity - line.available() / format.getFrameSize();
	}

	/**
	 * Writes the block just mixed: each sample is clamped to 24 bits and its top 16 bits kept.
	 */
	@Override
	void onTick() throws Exception {
		int count = 256 * (Audio.stereo ? 2 : 1);
		for (int i = 0; i < count; i++) {
			int sample = buffer[i];
			// Out of 24-bit range when sample + 2^23 falls outside 0..2^24 - 1. Positive samples
			// clamp to 0x7fffff and negative ones to -0x800000.
			if ((sample + 8388608 & 0xff000000) != 0) {
				sample = 0x7fffff ^ sample >> 31;
			}
			// Little-endian: bits 8..15 go first, then bits 16..23.
			bytes[i * 2] = (byte) (sample >> 8);
			bytes[i * 2 + 1] = (byte) (sample >> 16);
		}
		line.write(bytes, 0, count * 2);
	}

	/**
	 * Drops what the line still holds.
	 */
	@Override
	void onFlush() throws Exception {
		if (line != null) {
			line.flush();
		}
	}

	/**
	 * Closes the line; onStart opens a new one.
	 */
	@Override
	void reset() {
		super.reset();
		if (line != null) {
			line.close();
			line = null;
		}
	}

	public JavaSoundMixer() {
	}
}
