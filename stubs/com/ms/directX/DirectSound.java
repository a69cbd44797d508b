package com.ms.directX;

import com.ms.com.ComFailException;

import java.awt.Component;

/**
 * Stand-in for the host's DirectSound device (com.ms.directX): there is no sound card behind it.
 * After initialize and setCooperativeLevel it creates sound buffers for 8- or 16-bit PCM, which
 * keep their bytes and move their cursors with the clock but play nothing. Calls out of order or
 * with a bad format throw ComFailException, as the device would.
 */
public final class DirectSound {

	private boolean initialised;
	private int cooperativeLevel;

	/** Opens the default device; guid names another, which the stand-in does not have. */
	public void initialize(Object guid) {
		if (initialised)
			throw new ComFailException("DSERR_ALREADYINITIALIZED");
		// Any guid fails here, unlike DirectSound, which opens the device it names.
		if (guid != null)
			throw new ComFailException("DSERR_NODRIVER");
		initialised = true;
	}

	/** level: 1 normal, 2 priority, 3 exclusive, 4 write-primary. */
	public void setCooperativeLevel(Component window, int level) {
		if (!initialised)
			throw new ComFailException("DSERR_UNINITIALIZED");
		if (level < 1 || level > 4)
			throw new ComFailException("DSERR_INVALIDPARAM");
		cooperativeLevel = level;
	}

	/**
	 * desc.flags is ignored here, unlike in DirectSound.
	 */
	public DirectSoundBuffer createSoundBuffer(DSBufferDesc desc, WaveFormatEx format) {
		if (!initialised || cooperativeLevel == 0)
			throw new ComFailException("DSERR_UNINITIALIZED");
		if (desc == null || format == null || format.formatTag != 1 || format.channels < 1 || format.channels > 2
				|| format.bitsPerSample != 8 && format.bitsPerSample != 16
				|| format.blockAlign != format.channels * format.bitsPerSample / 8
				|| format.samplesPerSec < 100 || format.samplesPerSec > 200000
				|| format.avgBytesPerSec != format.samplesPerSec * format.blockAlign
				|| desc.bufferBytes < 4 || desc.bufferBytes > 0x0FFFFFFF)
			throw new ComFailException("DSERR_INVALIDPARAM");
		return new DirectSoundBuffer(desc.bufferBytes, format.avgBytesPerSec, format.blockAlign);
	}
}
