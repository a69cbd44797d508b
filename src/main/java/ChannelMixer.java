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
	 * True for a voice that has no stream to mix; a released one is then dropped from its list
	 * when dropReleased is set.
	 */
	final boolean skipVoice(Voice voice, boolean dropReleased) {
		if (voice.stream != null) {
			return false;
		}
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
		voice.samplesUntilUpdate = interval;
		if (voice.releaseCounter >= 0) {
			voice.releaseCounter += interval;
		}
		SampleStream stream = voice.stream;
		if (stream == null || !stream.isActive() || voice.releaseCounter >= releaseTime()) {
			if (stream != null) {
				stream.fadeOut(remaining < interval ? remaining : interval);
				if (out != null) {
					stream.mixInto(out, position, remaining);
				} else {
					stream.advance(remaining);
				}
			}
			voice.stream = null;
			voice.unlink((byte) 100);
			return true;
		}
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

	private final int levelOf(Voice voice) {
		if (voice.releaseCounter < 0) {
			return voice.volume;
		}
		int release = releaseTime();
		int left = release - voice.releaseCounter;
		return left <= 0 ? 0 : voice.volume * left / release;
	}

	private static final int updateInterval() {
		int interval = Audio.sampleRate / 100;
		return interval < 1 ? 1 : interval;
	}

	private static final int releaseTime() {
		int release = Audio.sampleRate / 10;
		return release < 1 ? 1 : release;
	}
}
