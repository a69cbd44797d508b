package com.ms.directX;

/**
 * Stand-in for the host's DirectSound buffer description (com.ms.directX): the creation flags and
 * the size in bytes of a sound buffer.
 */
public final class DSBufferDesc {

	public int flags;
	public int bufferBytes;
}
