package com.ms.directX;

/**
 * Stand-in for the host's DirectSound secondary buffer (com.ms.directX): keeps the bytes written to
 * it and, while playing, moves its play cursor with the clock at the format's byte rate (wrapping
 * when looping, stopping at the end otherwise). The write cursor leads the play cursor by 10 ms.
 * Nothing is heard.
 */
public final class DirectSoundBuffer {

	private static final int DSBPLAY_LOOPING = 1;

	private final byte[] data;
	private final int bytesPerSecond;
	private final int blockAlign;
	private final int lead;
	private boolean playing;
	private boolean looping;
	private int startPosition;
	private long startNanos;

	DirectSoundBuffer(int size, int bytesPerSecond, int blockAlign) {
		data = new byte[size];
		this.bytesPerSecond = bytesPerSecond;
		this.blockAlign = blockAlign;
		// The lead here is a fixed 10 ms in whole blocks, for example 440 bytes at 44100 bytes a
		// second in 2-byte blocks. DirectSound's lead depends on the driver.
		lead = Math.min(size - blockAlign, bytesPerSecond / 100 / blockAlign * blockAlign);
	}

	/** Writes length bytes of source, from sourceOffset, at position, wrapping at the end. */
	public synchronized void writeBuffer(int position, int length, byte[] source, int sourceOffset) {
		for (int i = 0; i < length; i++)
			data[(position + i) % data.length] = source[sourceOffset + i];
	}

	public synchronized void play(int flags) {
		if (!playing) {
			startPosition = playPosition();
			startNanos = System.nanoTime();
			playing = true;
		}
		looping = (flags & DSBPLAY_LOOPING) != 0;
	}

	public synchronized void stop() {
		startPosition = playPosition();
		playing = false;
	}

	public synchronized void setCurrentPosition(int position) {
		startPosition = Math.floorMod(position, data.length) / blockAlign * blockAlign;
		startNanos = System.nanoTime();
	}

	public synchronized void getCurrentPosition(DSCursors cursors) {
		cursors.write = (playPosition() + (playing ? lead : 0)) % data.length;
	}

	private int playPosition() {
		if (!playing)
			return startPosition;
		long played = (System.nanoTime() - startNanos) * bytesPerSecond / 1_000_000_000L / blockAlign * blockAlign;
		long position = startPosition + played;
		if (looping)
			return (int) (position % data.length);
		if (position >= data.length) {
			playing = false;
			startPosition = 0;
			return 0;
		}
		return (int) position;
	}
}
