/**
 * As a holder: the pool of spare PCM blocks that BufferQueueStreams reuse, and the sun intensity
 * the environment fade has reached.
 */
final class SharedState {
	/**
	 * One pool for all streams, so a block freed by one can serve another.
	 */
	static SampleBufferPool bufferPool = new SampleBufferPool();
	static float currentSunFactor;
}
