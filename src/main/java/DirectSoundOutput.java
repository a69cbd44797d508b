/*
 * Streams PCM audio through DirectSound into two independent buffer slots, 0 and 1. open sets the
 * wave format once, and startBuffer then creates a circular buffer of 65536 frames for a slot.
 * writeSamples takes blocks of 256 frames as 24-bit integers, stores them as 16-bit samples, and
 * starts looping playback on the first write. getAvailableSamples reports how many frames are
 * queued ahead of the hardware write cursor. When the writer has fallen behind that cursor, it
 * first pads the buffer with silence. resetBuffer rewinds a slot, and stopBuffer releases it.
 */
import com.ms.com.ComFailException;
import com.ms.directX.DSBufferDesc;
import com.ms.directX.DSCursors;
import com.ms.directX.DirectSound;
import com.ms.directX.DirectSoundBuffer;
import com.ms.directX.WaveFormatEx;

import java.awt.Component;

public final class DirectSoundOutput implements SoundOutput
{
	private DirectSound directSound;
	private boolean[] playing = new boolean[2];
	private int channelCount;
	private int sampleRate;
	private WaveFormatEx waveFormat;
	private DSBufferDesc[] bufferDescs;
	/**
	 * Set per slot by startBuffer; a queued count above this value is read as the hardware cursor
	 * having overtaken the writer.
	 */
	private int[] fillThreshold = new int[2];
	private int bytesPerFrame;
	private byte[][] buffers;
	private DSCursors[] cursors;
	private int[] writePositions = new int[2];
	private int[] scratchSamples;
	private DirectSoundBuffer[] soundBuffers = new DirectSoundBuffer[2];

	@Override
	public final void stopBuffer(boolean releaseBuffers, int index)
	{
		if (soundBuffers[index] != null)
		{
			try
			{
				soundBuffers[index].stop();
			}
			catch (ComFailException comfailexception)
			{
				/* empty */
			}
			soundBuffers[index] = null;
		}

		if (releaseBuffers)
		{
			buffers = null;
		}
	}

	@Override
	public final void writeSamples(int index, int[] samples)
	{
		int samplesLength = samples.length;

		// Every call must supply exactly one block of 256 frames, that is 512 ints for stereo.
		if (samplesLength != 256 * channelCount)
		{
			throw new IllegalArgumentException();
		}

		int position = writePositions[index] * bytesPerFrame;

		for (int i = 0; i < samplesLength; ++i)
		{
			int sample = samples[i];

			// clamp to the signed 24-bit range
			if ((0xff000000 & (sample + 8388608)) != 0)
			{
				// An out-of-range value becomes 0x7fffff when positive or -8388608 when negative;
				// 9000000, for example, is clamped to 8388607.
				sample = 0x7fffff ^ sample >> 31;
			}

			// Keeps bits 8 to 23, stored low byte first as one 16-bit sample, so the low 8 bits of
			// precision are dropped.
			buffers[index][position + i * 2] = (byte)(sample >> 8);
			buffers[index][position + i * 2 + 1] = (byte)(sample >> 16);
		}

		soundBuffers[index].writeBuffer(position, samplesLength * 2, buffers[index], 0);
		// Because & binds last, this is (position + 256) & 0xffff, which wraps with the
		// 65536-frame buffer; 65280 becomes 0.
		writePositions[index] = writePositions[index] + samplesLength / channelCount & 0xffff;

		if (!playing[index])
		{
			soundBuffers[index].play(1);
			playing[index] = true;
		}
	}

	@Override
	public final void open(byte code, int sampleRate, boolean stereo, Component component) throws Exception
	{
		// Only the first call configures the format; later calls, with any rate, are ignored.
		if (this.sampleRate == 0)
		{
			if (sampleRate < 8000 || sampleRate > 48000)
			{
				throw new IllegalArgumentException();
			}

			bytesPerFrame = stereo ? 4 : 2;
			channelCount = stereo ? 2 : 1;
			scratchSamples = new int[256 * channelCount];

			if (code != 88)
			{
				writePositions = null;
			}

			directSound.initialize(null);
			directSound.setCooperativeLevel(component, 2);

			for (int i = 0; i < 2; ++i)
			{
				bufferDescs[i].flags = 16384;
			}

			waveFormat.avgBytesPerSec = sampleRate * bytesPerFrame;
			waveFormat.formatTag = 1;
			waveFormat.channels = channelCount;
			waveFormat.samplesPerSec = sampleRate;
			waveFormat.bitsPerSample = 16;
			waveFormat.blockAlign = bytesPerFrame;

			this.sampleRate = sampleRate;
		}
	}

	@Override
	public final void startBuffer(int limit, int rate, int index) throws Exception
	{
		if (rate == ~sampleRate || soundBuffers[index] != null)
		{
			throw new IllegalStateException();
		}
		else
		{
			// Holds 65536 frames; an existing array is reused when its length already matches.
			int bufferSize = bytesPerFrame * 65536;

			if (buffers[index] == null || bufferSize != buffers[index].length)
			{
				buffers[index] = new byte[bufferSize];
				bufferDescs[index].bufferBytes = bufferSize;
			}

			soundBuffers[index] = directSound.createSoundBuffer(bufferDescs[index], waveFormat);
			playing[index] = false;
			writePositions[index] = 0;
			fillThreshold[index] = limit;
		}
	}

	@Override
	public final int getAvailableSamples(byte writeCursor, int index)
	{
		if (!playing[index])
		{
			return 0;
		}

		soundBuffers[index].getCurrentPosition(cursors[index]);
		int i0 = -79 % ((11 - writeCursor) / 57);
		int writePos = cursors[index].write / bytesPerFrame;
		// Frames written but not yet passed by the write cursor, modulo 65536; writer 1000 and
		// cursor 600 give 400.
		int availableSamples = -writePos + writePositions[index] & 0xffff;

		if (availableSamples > fillThreshold[index])
		{
			// Gap by which the cursor has passed the writer; silent blocks fill it. Writer 1000,
			// cursor 1200: the first result is 65336, the gap is 200, one block moves the writer
			// to 1256, and 56 is returned.
			int i = -writePositions[index] + writePos & 0xffff;

			while (~i < -1)
			{
				i -= 256;
				writeSamples(index, scratchSamples);
			}

			availableSamples = 0xffff & writePositions[index] - writePos;
			return availableSamples;
		}

		return availableSamples;
	}

	@Override
	public final void resetBuffer(boolean playing, int index)
	{
		try
		{
			soundBuffers[index].stop();
		}
		catch (ComFailException comfailexception)
		{
			comfailexception.printStackTrace();
		}

		// Passing false makes the next writeSamples call play again.
		this.playing[index] = playing;
		soundBuffers[index].setCurrentPosition(0);
		writePositions[index] = 0;
	}

	public DirectSoundOutput() throws Exception
	{
		buffers = new byte[2][];
		bufferDescs = new DSBufferDesc[2];
		cursors = new DSCursors[2];
		directSound = new DirectSound();
		waveFormat = new WaveFormatEx();

		for (int i = 0; i < 2; ++i)
		{
			bufferDescs[i] = new DSBufferDesc();
		}

		for (int i = 0; ~i > -3; ++i)
		{
			cursors[i] = new DSCursors();
		}
	}
}
