/**
 * The controls of a MIDI player's sixteen channels, and the life of their voices while
 * VoiceMixStream mixes them. On a channel with bit 4 of channelFlags set, a voice restarts its
 * sample each time its 20-bit phase wraps, moving channelRates[channel] / sampleRate phase steps
 * per output sample; channelModes then says whether the new sample carries on at the old volume
 * (0) or comes in from silence. Every 10 ms a voice is brought to its level; once released it
 * fades to silence over a tenth of a second and is dropped.
 */
final class ChannelMixer {
	int[] channelFlags = new int[16];
	int[] channelRates = new int[16];
	int[] channelModes = new int[16];
	/**
	 * The controls the song sets (MidiPlayer): each channel's program key (its bank's bits above
	 * the program's seven, as MidiSong.buildNoteMap keys the instruments; channel 9, the drums,
	 * starts at 128), bank, volume and pan (controllers 7 and 10, 0 to 127), pitch bend (0 to 16383,
	 * 8192 none, two semitones each way) and sustain pedal (controller 64).
	 */
	int[] programs = new int[16];
	int[] banks = new int[16];
	int[] volumes = new int[16];
	int[] pans = new int[16];
	int[] bends = new int[16];
	boolean[] sustained = new boolean[16];

	ChannelMixer() {
		resetControls();
	}

	/** Puts every channel's controls back as a song starts them. */
	final void resetControls() {
		for (int channel = 0; channel < 16; channel++) {
			resetControllers(channel);
			// 128 in the key is bank 1, program 0, the drums of channel 9; banks start at the same
			// value.
			programs[channel] = banks[channel] = channel == 9 ? 128 : 0;
		}
	}

	/** Controller 121: the volume, pan, bend and pedal of a channel as they start. */
	final void resetControllers(int channel) {
		// Volume 100 of 127; pan 64 is the centre; bend 8192 is no bend.
		volumes[channel] = 100;
		pans[channel] = 64;
		bends[channel] = 8192;
		sustained[channel] = false;
	}

	/**
	 * True for a voice that has no stream to mix; a released one is then dropped from its list
	 * when dropReleased is set.
	 */
	final boolean skipVoice(Voice voice, boolean dropReleased) {
		if (voice.stream != null) {
			return false;
		}
		// A held voice stays listed without a stream; only a released one is dropped.
		if (dropReleased && voice.releaseCounter >= 0) {
			voice.unlink((byte) 100);
		}
		return true;
	}

	/**
	 * Runs when samplesUntilUpdate has run out, with remaining samples of the block left from
	 * position on (out is null when the block is only skipped). A held voice moves to its level; a
	 * released one steps its fade down. A voice whose stream has played out or whose fade has
	 * ended is stopped: what is left of its stream is faded over the rest of the block, the voice
	 * is dropped, and true ends its part of the block.
	 */
	final boolean updateVoice(int remaining, int position, int guard, Voice voice, int[] out) {
		int interval = updateInterval();
		// The next update comes after another 10 ms of samples: 220 at 22050 Hz.
		voice.samplesUntilUpdate = interval;
		if (voice.releaseCounter >= 0) {
			// Only a released voice counts up; a held voice keeps a negative counter.
			voice.releaseCounter += interval;
		}
		SampleStream stream = voice.stream;
		// The release ends once the counter reaches sampleRate / 10, for example 2205 samples at
		// 22050 Hz.
		if (stream == null || !stream.isActive() || voice.releaseCounter >= releaseTime()) {
			if (stream != null) {
				// The fade never runs longer than the samples left in the block.
				stream.fadeOut(remaining < interval ? remaining : interval);
				if (out != null) {
					// The rest of the block is still mixed, so the fade is heard instead of a
					// sudden stop.
					stream.mixInto(out, position, remaining);
				} else {
					// With no output, the stream is moved on by the same amount so it stays in
					// step with the block.
					stream.advance(remaining);
				}
			}
			voice.stream = null;
			voice.unlink((byte) 100);
			return true;
		}
		// The voice reaches its level over one update interval.
		stream.fadeTo(interval, levelOf(voice));
		return false;
	}

	/**
	 * Brings a voice's new stream, just started for a restarted sample, to the voice's level;
	 * loop makes it loop for as long as the note sounds.
	 */
	final void restartVoice(boolean loop, Voice voice, byte guard) {
		voice.stream.fadeTo(updateInterval(), levelOf(voice));
		if (loop) {
			voice.stream.setLoopCount(-1);
		}
	}

	/** The voice's level scaled by its channel's volume, and once released by what is left of its fade. */
	private final int levelOf(Voice voice) {
		// Channel volume 127 keeps the voice's own level; a voice level of 100 at channel volume
		// 100 gives 78.
		int level = voice.volume * volumes[voice.channelIndex] / 127;
		if (voice.releaseCounter < 0) {
			return level;
		}
		int release = releaseTime();
		int left = release - voice.releaseCounter;
		// Falls off in a straight line: halfway through the release gives half the level.
		return left <= 0 ? 0 : level * left / release;
	}

	private static final int updateInterval() {
		int interval = Audio.sampleRate / 100;
		// At least 1, so a sample rate under 100 still updates every sample instead of after 0
		// samples.
		return interval < 1 ? 1 : interval;
	}

	private static final int releaseTime() {
		int release = Audio.sampleRate / 10;
		// At least 1, so levelOf never divides by zero.
		return release < 1 ? 1 : release;
	}
}
