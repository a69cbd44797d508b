package com.ms.directX;

/**
 * Stand-in for the host's DirectSound wave format (com.ms.directX): the PCM format a sound buffer
 * is created with.
 */
public final class WaveFormatEx {

	public int formatTag;
	public int channels;
	public int samplesPerSec;
	public int avgBytesPerSec;
	public int blockAlign;
	public int bitsPerSample;
}
