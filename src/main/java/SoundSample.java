/**
 * A decoded sound: signed 8-bit mono samples at sampleRate, with the loop range from loopStart to
 * loopEnd (in samples; no loop unless loopStart < loopEnd). Synthesised tunes and Vorbis samples
 * both end up as one.
 */
final class SoundSample extends AudioOwner {
	int sampleRate;
	byte[] sampleBytes;
	int loopStart;
	int loopEnd;
	/**
	 * Set by the Vorbis decoder when the stored loop end was negative (kept as its complement).
	 */
	boolean endNegated;

	/**
	 * Giving 0 to sampleBytes.length as the range loops over the whole sound; equal bounds mean no
	 * loop.
	 */
	SoundSample(int sampleRate, byte[] sampleBytes, int loopStart, int loopEnd) {
		this.sampleRate = sampleRate;
		this.sampleBytes = sampleBytes;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
	}

	SoundSample(int sampleRate, byte[] sampleBytes, int loopStart, int loopEnd, boolean endNegated) {
		// Through the four-argument constructor, endNegated stays false.
		this(sampleRate, sampleBytes, loopStart, loopEnd);
		this.endNegated = endNegated;
	}
}
