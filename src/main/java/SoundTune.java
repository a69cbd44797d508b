/**
 * Decodes up to ten tone parts and a loop range, all timed in milliseconds, and renders them into
 * a 22050 Hz 8-bit SoundSample. load returns null when the file is absent. The constructor reads a
 * flag byte per slot and steps back over it so that the part's decode reads it again. toSample
 * mixes every part and converts the loop bounds to sample offsets. shiftTracks moves every start
 * earlier by a whole multiple of 20 ms.
 */
final class SoundTune {

	private int loopStart;
	private int loopEnd;

	static final SoundTune load(FileSystem fileSystem, int i, int j) {
		byte data[] = fileSystem.getFile(i, -18047, j);
		if (data == null)
			return null;
		else
			return new SoundTune(new Streams(data));
	}

	/* Mixes every part into one 22050 Hz 8-bit buffer, clipping each sample to the signed byte range. */
	private final byte[] mixSamples() {
		int length = 0;
		for (int l = 0; l < 10; l++)
			if (parts[l] != null && parts[l].start + parts[l].length > length)
				length = parts[l].start + parts[l].length;

		if (length == 0)
			return new byte[0];
		// Converts milliseconds to samples: 1000 ms gives 22050 samples, and a 500 ms part fills
		// 11025.
		int a = 22050 * length / 1000;
		byte buffer[] = new byte[a];
		for (int c = 0; c < 10; c++) {
			if (parts[c] != null) {
				int startAmplitude = parts[c].length * 22050 / 1000;
				int startTime = parts[c].start * 22050 / 1000;
				int i[] = parts[c].generate(startAmplitude, parts[c].length);
				for (int d = 0; d < startAmplitude; d++) {
					int val = (buffer[d + startTime] + (i[d] >> 8));
					// Clips the sum to the signed byte range: 200 fails the test and 200 >> 31 ^
					// 0x7f gives 127, while -150 gives -1 ^ 0x7f = -128.
					if ((val + 128 & ~0xff) != 0)
						val = val >> 31 ^ 0x7f;
					buffer[d + startTime] = (byte) val;
				}
			}
		}

		return buffer;
	}

	final SoundSample toSample() {
		byte buffer[] = mixSamples();
		return new SoundSample(22050, buffer, 22050 * loopStart / 1000,
				22050 * loopEnd / 1000);
	}

	final int shiftTracks() {
		int shift = 9999999;
		for (int l = 0; l < 10; l++)
			if (parts[l] != null && parts[l].start / 20 < shift)
				shift = parts[l].start / 20;

		if (loopStart < loopEnd && loopStart / 20 < shift)
			shift = loopStart / 20;

		// Returns 0 when there is no part and no valid loop, or when the earliest start is under
		// 20 ms. For example, starts of 45 and 100 ms give shift 2, which moves them to 5 and 60.
		if (shift == 9999999 || shift == 0)
			return 0;
		for (int changeInterval = 0; changeInterval < 10; changeInterval++)
			if (parts[changeInterval] != null)
				parts[changeInterval].start -= shift * 20;
		if (loopStart < loopEnd) {
			loopStart -= shift * 20;
			loopEnd -= shift * 20;
		}
		return shift;
	}

	private SoundTune(Streams stream) {
		for (int i = 0; i < 10; i++) {
			  int flag = stream.readUByte((byte)64);
			  if (flag != 0) {
				  stream.position--;
				  parts[i] = new SoundTrackPart();
				  parts[i].decode(stream);
			  }
		}

		loopStart = stream.readUShort((byte)63);
		loopEnd = stream.readUShort((byte)41);
	}

	private SoundTune() {
	}

	private SoundTrackPart parts[] = new SoundTrackPart[10];
}
