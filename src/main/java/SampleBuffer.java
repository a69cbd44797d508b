/**
 * A block of 16-bit PCM that BufferQueueStream plays: samples[channel][frame], with timestamp in
 * seconds. Its pool key is the frame count with the channel count in its high 32 bits, as
 * BufferQueueStream.createSampleBuffer looks it up.
 */
final class SampleBuffer extends Resource {
	short[][] samples;
	double timestamp;

	/**
	 * Zeroes length ints of buffer from offset.
	 */
	static final void clear(int[] buffer, int offset, int length) {
		for (int end = offset + length; offset < end; offset++) {
			buffer[offset] = 0;
		}
	}

	final long getKey(byte guard) {
		return samples[0].length | (long) samples.length << 32;
	}

	SampleBuffer(short[][] samples, double timestamp) {
		this.samples = samples;
		this.timestamp = timestamp;
	}
}
