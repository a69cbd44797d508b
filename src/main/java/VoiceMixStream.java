/**
 * Mixes a list of Voice entries, each with its own sample stream, using a ChannelMixer for
 * per-channel flags, rates, modes and voice updates. mixInto and advance walk every voice the
 * mixer does not skip, splitting the block at each voice's samplesUntilUpdate point and calling
 * updateVoice there until it returns true or the block is used up. For channels with flag bit 4
 * set and a negative releaseCounter, a 20-bit phase restarts the voice's stream from its sample
 * each time it wraps. When mixing, the old stream is faded out and handed to chain, which is mixed
 * and advanced before the voices.
 */
final class VoiceMixStream extends AudioNode {
	static int mixLoopCalls;
	static int advanceCalls;
	static int mixCalls;
	static int advanceChannelCalls;
	DoublyLinkedList channels = new DoublyLinkedList();
	static int getPositionCalls;
	static Cache cache;
	private ChannelMixer mixer;
	static int getCurrentSourceCalls;
	static int getNextSourceCalls;
	AudioMixer chain = new AudioMixer();
	static Cache bufferCache;

	@Override
	final void advance(int count) {
		chain.advance(count);
		advanceCalls++;
		for (Voice channel = (Voice) channels.getPrevious((byte) -86); channel != null; channel = (Voice) channels.stepPrevious(-75)) {
			if (!mixer.skipVoice(channel, true)) {
				int remaining = count;
				do {
					// The complemented test means remaining <= samplesUntilUpdate, so the rest of
					// the block fits before the next update.
					if (~remaining >= ~channel.samplesUntilUpdate) {
						advanceChannel(remaining, channel, (byte) 77);
						channel.samplesUntilUpdate -= remaining;
						break;
					}
					// E.g. count 256 with 100 samples to the update advances 100, leaves 156, and
					// the next pass uses whatever samplesUntilUpdate updateVoice leaves.
					advanceChannel(channel.samplesUntilUpdate, channel, (byte) 114);
					remaining -= channel.samplesUntilUpdate;
				} while (!mixer.updateVoice(remaining, 0, 101, channel, null));
			}
		}
	}

	private final void advanceChannel(int amount, Voice channel, byte flag) {
		advanceChannelCalls++;
		// Callers pass 77 or 114, which leave channels intact.
		if (flag < 66) {
			channels = null;
		}
		// Flag bit 4 with a negative releaseCounter selects phase-driven restarts; step is the
		// phase increment per output sample.
		if (~(mixer.channelFlags[channel.channelIndex] & 4) != -1 && ~channel.releaseCounter > -1) {
			int step = mixer.channelRates[channel.channelIndex] / Audio.sampleRate;
			// Rounded-up count of samples until the phase passes 1048576.
			int samplesToWrap = (-channel.phase + step + 1048575) / step;
			channel.phase = step * amount + channel.phase & 0xfffff;
			if (~amount <= ~samplesToWrap) {
				if (mixer.channelModes[channel.channelIndex] == 0) {
					// Mode 0 restarts at the old volume; other modes start silent and let
					// restartVoice act on the voice.
					channel.stream = SampleStream.create(channel.sample, channel.stream.getRate(), channel.stream.getVolume(),
							channel.stream.getPan());
				} else {
					channel.stream = SampleStream.create(channel.sample, channel.stream.getRate(), 0,
							channel.stream.getPan());
					mixer.restartVoice(channel.instrument.noteValues[channel.note] < 0, channel, (byte) -78);
				}
				if (channel.instrument.noteValues[channel.note] < 0) {
					channel.stream.setLoopCount(-1);
				}
				// Only the samples past the wrap reach the new stream; e.g. step 4096, phase
				// 1040000 and amount 10 wrap after 3, the phase becomes 32384, and 32384 / 4096
				// gives 7.
				amount = channel.phase / step;
			}
		}
		channel.stream.advance(amount);
	}

	@Override
	final int getLatency() {
		getPositionCalls++;
		return 0;
	}

	@Override
	final AudioNode firstChild() {
		getCurrentSourceCalls++;
		Voice channel = (Voice) channels.getPrevious((byte) -86);
		if (channel == null) {
			return null;
		}
		// The child walk yields only voices with a stream; nextChild continues the walk firstChild
		// begins, and streams in chain are not visited.
		if (channel.stream != null) {
			return channel.stream;
		}
		return nextChild();
	}

	@Override
	final AudioNode nextChild() {
		getNextSourceCalls++;
		Voice channel;
		do {
			channel = (Voice) channels.stepPrevious(-88);
			if (channel == null) {
				return null;
			}
		} while (channel.stream == null);
		return channel.stream;
	}

	@Override
	final void mixInto(int[] out, int offset, int count) {
		mixCalls++;
		chain.mixInto(out, offset, count);
		for (Voice channel = (Voice) channels.getPrevious((byte) -86); channel != null; channel = (Voice) channels.stepPrevious(-115)) {
			if (!mixer.skipVoice(channel, true)) {
				int position = offset;
				int remaining = count;
				do {
					if (~channel.samplesUntilUpdate <= ~remaining) {
						// The first argument is the block end, position + remaining, used to fade
						// an old stream through to the end of the block.
						mixChannel(position - -remaining, remaining, channel, (byte) -95, position, out);
						channel.samplesUntilUpdate -= remaining;
						break;
					}
					mixChannel(position + remaining, channel.samplesUntilUpdate, channel, (byte) -85, position, out);
					remaining -= channel.samplesUntilUpdate;
					position += channel.samplesUntilUpdate;
				} while (!mixer.updateVoice(remaining, position, -11, channel, out));
			}
		}
	}

	private final void mixChannel(int amount, int remaining, Voice channel, byte tag, int offset, int[] out) {
		try {
			if (~(4 & mixer.channelFlags[channel.channelIndex]) != -1 && channel.releaseCounter < 0) {
				int step = mixer.channelRates[channel.channelIndex] / Audio.sampleRate;
				while (true) {
					int samplesToWrap = (-channel.phase + step + 1048575) / step;
					// When the wrap lies beyond this span the phase just advances, and the current
					// stream mixes the rest below.
					if (remaining < samplesToWrap) {
						channel.phase += remaining * step;
						break;
					}
					channel.stream.mixInto(out, offset, samplesToWrap);
					channel.phase += step * samplesToWrap - 1048576;
					remaining -= samplesToWrap;
					offset += samplesToWrap;
					// The crossfade lasts sampleRate / 100 samples but no more than 262144 / step;
					// e.g. 22050 Hz gives 220, capped to 128 when step is 2048.
					int fadeDuration = Audio.sampleRate / 100;
					int maxFade = 262144 / step;
					if (maxFade < fadeDuration) {
						fadeDuration = maxFade;
					}
					SampleStream previousStream = channel.stream;
					if (mixer.channelModes[channel.channelIndex] == 0) {
						channel.stream = SampleStream.create(channel.sample, previousStream.getRate(), previousStream.getVolume(),
								previousStream.getPan());
					} else {
						channel.stream = SampleStream.create(channel.sample, previousStream.getRate(), 0,
								previousStream.getPan());
						mixer.restartVoice(~channel.instrument.noteValues[channel.note] > -1, channel, (byte) -106);
						// The new stream fades up to the old volume over the same length the old
						// stream fades out.
						channel.stream.fadeTo(fadeDuration, previousStream.getVolume());
					}
					if (channel.instrument.noteValues[channel.note] < 0) {
						channel.stream.setLoopCount(-1);
					}
					previousStream.fadeOut(fadeDuration);
					// The old stream mixes from the wrap point to the block end; if still active
					// it moves to chain, so its fade continues in later blocks.
					previousStream.mixInto(out, offset, -offset + amount);
					if (previousStream.isActive()) {
						chain.addChild(previousStream);
					}
				}
			}
			// Both callers pass tags at or below -13, so the remaining samples are mixed with the
			// current stream.
			if (tag <= -13) {
				mixLoopCalls++;
				channel.stream.mixInto(out, offset, remaining);
			}
		} catch (RuntimeException runtimeexception) {
			// Runtime failures are rethrown with a summary of the arguments, with array and voice
			// contents shown as {...}.
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("lba.H(").append(amount).append(',').append(remaining).append(',')
							.append(channel != null ? "{...}" : "null").append(',').append(tag).append(',')
							.append(offset).append(',').append(out != null ? "{...}" : "null").append(')')
							.toString());
		}
	}

	public static void clearStatics(int i) {
		int unused = -18 % ((-32 - i) / 48);
		cache = null;
		bufferCache = null;
	}

	static {
		// Static caches are built at class load and released by clearStatics.
		cache = new Cache(113, 6);
		bufferCache = new Cache(19, -1);
	}

	VoiceMixStream(ChannelMixer mixer) {
		this.mixer = mixer;
	}
}
