/**
 * Plays one SoundSample into the mix. The position steps rate / 256 source samples per output
 * sample, so 256 plays the sample at the output rate unchanged. volume runs from 0 to 256 and pan
 * from 0 (left) through 8192 (centre) to 16384 (right). The loop range of the sample plays
 * loopCount more times, or for ever when loopCount is -1. A fade moves the volume in a straight
 * line over a number of output samples. Once the sample has played out, or a fade-out has
 * reached silence, the stream unlinks itself, so a mixer holding it drops it.
 */
final class SampleStream extends AudioNode {
	private SoundSample sample;
	/** In 1/256 of a source sample. */
	private long position;
	private int rate;
	/** The volume in 1/4096 steps, so slow fades still move. */
	private int volumeFixed;
	private int volumeStep;
	private int fadeRemaining;
	private boolean stopWhenSilent;
	private int pan;
	private int loopCount;
	private boolean finished;

	static final SampleStream create(SoundSample sample, int rate, int volume, int pan) {
		SampleStream stream = new SampleStream();
		stream.sample = sample;
		stream.owner = sample;
		stream.rate = rate;
		// The volume is kept in 4096ths, so a volume of 256 is stored as 1048576.
		stream.volumeFixed = volume << 12;
		stream.pan = pan;
		// A missing or empty sample starts finished, so mixing never reads its bytes.
		if (sample == null || sample.sampleBytes == null || sample.sampleBytes.length == 0) {
			stream.finished = true;
		}
		return stream;
	}

	final int getRate() {
		return rate;
	}

	final int getVolume() {
		return volumeFixed >> 12;
	}

	/** Plays on at another speed (a pitch bend of the note). */
	final synchronized void setRate(int rate) {
		this.rate = rate;
	}

	final int getPan() {
		return pan;
	}

	final void setLoopCount(int loopCount) {
		this.loopCount = loopCount;
	}

	/**
	 * Moves the volume to target over duration output samples; a duration of 0 or less sets it at
	 * once.
	 */
	final void fadeTo(int duration, int target) {
		stopWhenSilent = false;
		if (duration <= 0) {
			volumeFixed = target << 12;
			fadeRemaining = 0;
			volumeStep = 0;
			return;
		}
		// Integer division rounds toward zero, so a fade can end just short. 0 to 100 over 3 gives
		// steps of 136533, which end at 409599, a volume of 99.
		volumeStep = ((target << 12) - volumeFixed) / duration;
		fadeRemaining = duration;
	}

	/**
	 * Fades to silence over duration output samples and then stops.
	 */
	final void fadeOut(int duration) {
		fadeTo(duration, 0);
		// Set after fadeTo, because fadeTo clears it.
		stopWhenSilent = true;
		if (duration <= 0) {
			finish();
		}
	}

	final boolean isActive() {
		return !finished;
	}

	@Override
	int getMaxVolume() {
		int loudest = volumeFixed >> 12;
		// A rising fade reports its end point, the loudest volume still ahead.
		if (fadeRemaining > 0 && volumeStep > 0) {
			loudest = volumeFixed + volumeStep * fadeRemaining >> 12;
		}
		// Capped at 255 even though a volume of 256 is possible.
		return loudest > 255 ? 255 : loudest;
	}

	@Override
	final AudioNode nextChild() {
		return null;
	}

	@Override
	final AudioNode firstChild() {
		return null;
	}

	@Override
	final int getLatency() {
		return finished ? 0 : 1;
	}

	@Override
	final synchronized void advance(int count) {
		if (finished) {
			return;
		}
		if (fadeRemaining > 0) {
			// Only the fade samples that fall within count move the volume.
			int steps = count < fadeRemaining ? count : fadeRemaining;
			volumeFixed += volumeStep * steps;
			fadeRemaining -= steps;
			if (fadeRemaining == 0 && stopWhenSilent) {
				finish();
				return;
			}
		}
		// Skips count output samples without mixing them.
		position += (long) rate * count;
		wrap();
	}

	@Override
	final synchronized void mixInto(int[] buffer, int offset, int length) {
		if (finished) {
			return;
		}
		byte[] data = sample.sampleBytes;
		boolean stereo = Audio.stereo;
		// A stereo buffer interleaves left and right, two ints per frame.
		int index = stereo ? offset << 1 : offset;
		for (int i = 0; i < length; i++) {
			int at = (int) (position >> 8);
			int fraction = (int) (position & 0xff);
			// Past the last byte, the next sample is the loop start when the stream loops, and
			// silence otherwise.
			int next = at + 1 < data.length ? data[at + 1] : loops() ? data[sample.loopStart] : 0;
			// Linear interpolation between the two source samples around the position.
			int value = data[at] * (256 - fraction) + next * fraction >> 8;
			int volume = volumeFixed >> 12;
			if (stereo) {
				// At pan 8192 each side gets volume * 8192 >> 6, which is volume * 128. At 16384
				// the left side gets 0.
				buffer[index++] += value * (volume * (16384 - pan) >> 6);
				buffer[index++] += value * (volume * pan >> 6);
			} else {
				// Mono gets volume * 256, twice one side of a centred stereo sample.
				buffer[index++] += value * (volume << 8);
			}
			if (fadeRemaining > 0) {
				volumeFixed += volumeStep;
				// Stops inside the mix once the fade-out reaches silence, so the rest of the
				// buffer gets nothing.
				if (--fadeRemaining == 0 && stopWhenSilent) {
					finish();
					return;
				}
			}
			position += rate;
			// If the sample ran out, the remaining slots of the buffer get nothing.
			if (!wrap()) {
				return;
			}
		}
	}

	private boolean loops() {
		// A loop range that lies outside the bytes is ignored, and playback runs on to the end.
		return loopCount != 0 && sample.loopStart < sample.loopEnd && sample.loopEnd <= sample.sampleBytes.length;
	}

	/**
	 * Brings the position back into the loop range while loops remain, and stops the stream once
	 * it passes the end of the sample. Returns false when it stopped.
	 */
	private boolean wrap() {
		if (loops() && position >= (long) sample.loopEnd << 8) {
			long loopLength = (long) (sample.loopEnd - sample.loopStart) << 8;
			long start = (long) sample.loopStart << 8;
			if (loopCount < 0) {
				// An endless loop folds the position back in one step, however far it ran past the
				// loop end.
				position = start + (position - start) % loopLength;
			} else {
				// Counted loops step back one loop length at a time, each step using up one loop.
				while (loopCount > 0 && position >= (long) sample.loopEnd << 8) {
					position -= loopLength;
					loopCount--;
				}
			}
		}
		// Checked after looping. The loop end lies within the bytes, so the stream cannot end
		// while loops remain.
		if (position >= (long) sample.sampleBytes.length << 8) {
			finish();
			return false;
		}
		return true;
	}

	private void finish() {
		finished = true;
		// Unlinking takes the stream off the list of the mixer holding it.
		unlink((byte) 100);
	}

	private SampleStream() {
	}
}
