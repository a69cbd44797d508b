package com.ms.directX;

/**
 * Stand-in for the host's DirectSound cursor pair (com.ms.directX): DirectSoundBuffer.getCurrentPosition
 * fills in the write cursor, the byte offset in the buffer from which it is safe to write.
 */
public final class DSCursors {

	/**
	 * No play cursor here; DirectSound reports both.
	 */
	public int write;
}
