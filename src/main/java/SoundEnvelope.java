/**
 * A course over the length of a synthesised part, from start to end: segments of (position,
 * level) mark the way, positions in 65536ths of the length and levels in 65536ths of the way from
 * start to end, joined by straight lines; with no segments the value stays at start. form is the
 * waveform when the envelope sets an oscillator's pitch: 1 square, 2 sine, 3 saw, 4 noise, 0
 * silence.
 *
 * Encoded as form (byte), start and end (ints), then a byte count of segments and, per segment,
 * its position and level (unsigned shorts).
 */
final class SoundEnvelope {
	int form;
	int start;
	int end;
	private int[] positions = new int[0];
	private int[] levels = new int[0];
	private int step;
	private int segment;

	final void decode(Streams stream) {
		form = stream.readUByte((byte) 64);
		start = stream.readInt(-16516);
		end = stream.readInt(-16516);
		int count = stream.readUByte((byte) 64);
		positions = new int[count];
		levels = new int[count];
		for (int i = 0; i < count; i++) {
			positions[i] = stream.readUShort((byte) 1);
			levels[i] = stream.readUShort((byte) 1);
		}
	}

	/**
	 * Starts the course again from its beginning.
	 */
	final void reset() {
		step = 0;
		segment = 0;
	}

	/**
	 * The next of length values along the course.
	 */
	final int next(int length) {
		int level = 0;
		if (levels.length > 0) {
			// Where this step falls, in 65536ths of the length: with length 100, step 25 gives
			// 16384. The long keeps step * 65536 from overflowing.
			int at = (int) ((long) step * 65536 / length);
			// segment only moves forward, so length must stay the same between resets.
			while (segment < positions.length && positions[segment] <= at) {
				segment++;
			}
			if (segment == 0) {
				level = levels[0];
			} else if (segment == positions.length) {
				level = levels[segment - 1];
			} else {
				int from = positions[segment - 1];
				// span is always positive, because positions[segment] > at >= from.
				int span = positions[segment] - from;
				level = levels[segment - 1] + (int) ((long) (levels[segment] - levels[segment - 1]) * (at - from) / span);
			}
		}
		step++;
		// level is in 65536ths of the way from start to end: with start 0, end 1000 and level
		// 32768 this returns 500.
		return start + (int) ((long) (end - start) * level >> 16);
	}
}
