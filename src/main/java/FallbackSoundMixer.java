import java.awt.Component;

/**
 * The SoundMixer that plays through the host's DirectSound device (DirectSoundOutput), which
 * FiveLevelStateHandler falls back to when Java Sound has no line. The device has two buffers;
 * each mixer plays through the one of its index, so both mixers share the one device.
 */
final class FallbackSoundMixer extends SoundMixer {
	/**
	 * Static: one device for both mixers, each of which drives only the buffer of its index.
	 */
	private static SoundOutput device;
	private SoundOutput output;
	private int index;

	@Override
	void onAttach(Component component) throws Exception {
		// Both mixers open the same device, each with the shared sample rate and stereo setting.
		output.open((byte) 88, Audio.sampleRate, Audio.stereo, component);
	}

	/**
	 * Takes the device buffer of this mixer's index, to be kept filled up to size frames.
	 */
	@Override
	void onStart(int size) throws Exception {
		output.startBuffer(size, Audio.sampleRate, index);
	}

	/**
	 * The frames written to the device buffer that it has not played yet.
	 */
	@Override
	int getVolume() throws Exception {
		return output.getAvailableSamples((byte) -100, index);
	}

	@Override
	void onTick() throws Exception {
		output.writeSamples(index, buffer);
	}

	/**
	 * Stops the device buffer and rewinds it; the next block written starts it again.
	 */
	@Override
	void onFlush() throws Exception {
		output.resetBuffer(false, index);
	}

	/**
	 * Gives the device buffer back; onStart takes a new one.
	 */
	@Override
	void reset() {
		super.reset();
		output.stopBuffer(false, index);
	}

	/**
	 * The sign link is the host's shell, through which the device would be reached in a browser;
	 * here the device is made once and shared by both mixers.
	 */
	FallbackSoundMixer(SignLink signLink, int index) throws Exception {
		// The device has two buffers, so only indexes 0 and 1 are accepted.
		if (index < 0 || index > 1) {
			throw new IllegalArgumentException();
		}
		// Locked on the class, so that two mixers built at once cannot make two devices.
		synchronized (FallbackSoundMixer.class) {
			if (device == null) {
				device = new DirectSoundOutput();
			}
		}
		this.output = device;
		this.index = index;
	}
}
