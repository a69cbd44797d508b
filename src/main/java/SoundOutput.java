import java.awt.Component;

/**
 * A sound device that plays 16-bit PCM from two ring buffers (index 0 and 1), fed a block of 256
 * frames at a time.
 */
interface SoundOutput {

	void open(byte code, int sampleRate, boolean stereo, Component component) throws Exception;

	void startBuffer(int limit, int rate, int index) throws Exception;

	/**
	 * Takes one block of 256 frames for ring buffer index (0 or 1).
	 */
	void writeSamples(int index, int[] samples);

	int getAvailableSamples(byte writeCursor, int index);

	void resetBuffer(boolean playing, int index);

	void stopBuffer(boolean releaseBuffers, int index);
}
