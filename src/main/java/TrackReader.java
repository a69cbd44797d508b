/**
 * Reads an in-memory Standard MIDI File whose tracks all share one Streams cursor. setData finds
 * each MTrk chunk and records its start; a track's event is read by restoring its saved position,
 * calling readEvent and advanceDelay, then saving the position back. nextTrackIndex picks the
 * earliest unfinished track, and a negative saved position marks a finished one.
 */
final class TrackReader {
	private Streams streams = new Streams(null);
	private long time;
	private int tempo;
	int division;
	private int[] runningStatus;
	private int[] trackStarts;
	int[] trackPositions;
	int[] trackTimes;

	/*
	 * Number of data bytes that follow each status byte, indexed by status - 128.
	 */
	private static byte[] eventLengths = new byte[128];

	static {
		// Note off, note on, aftertouch, control
		for (int i = 0; i < 64; i++) {
			eventLengths[i] = 2;
		}
		// Instrument, channel pressure
		for (int i = 64; i < 96; i++) {
			eventLengths[i] = 1;
		}
		// Pitch bend
		for (int i = 96; i < 112; i++) {
			eventLengths[i] = 2;
		}
		eventLengths[113] = 1; // Time code quarter frame
		eventLengths[114] = 2; // Playback position
		eventLengths[115] = 1; // Song select
	}

	private final int readTrackEvent(int trackIndex) {
		// A negative byte has its high bit set, so it is a new status byte; otherwise running
		// status applies and the byte stays unread as data.
		int status = streams.data[streams.position];
		if (status < 0) {
			status &= 0xff;
			runningStatus[trackIndex] = status;
			streams.position++;
		} else {
			status = runningStatus[trackIndex];
		}

		// 240 and 247 are system exclusive events, whose bodies are skipped.
		if (status == 240 || status == 247) {
			int length = streams.readVarInt(true);
			if (status == 247 && length > 0) {
				int cmd = streams.data[streams.position] & 0xff;
				// A 247 escape that wraps a system common or real-time command is read as that
				// command.
				if ((cmd >= 241 && cmd <= 243) || cmd == 246 || cmd == 248
						|| (cmd >= 250 && cmd <= 252) || cmd == 254) {
					streams.position++;
					status = runningStatus[trackIndex] = cmd;
					return readEventBody(trackIndex, status);
				}
			}

			streams.position += length;
			return 0;
		}

		return readEventBody(trackIndex, status);
	}

	final void advanceDelay(int trackIndex) {
		int delay = streams.readVarInt(true);
		trackTimes[trackIndex] += delay;
	}

	public TrackReader() {
	}

	TrackReader(byte[] data) {
		setData(data);
	}

	final void setData(byte[] data) {
		streams.data = data;
		// Offset 10 skips the "MThd" tag, the header length and the format field.
		streams.position = 10;
		int trackCount = streams.readUShort((byte) 51);
		division = streams.readUShort((byte) 15);
		tempo = 500000; // Default, 120 beats per minute
		trackStarts = new int[trackCount];

		int foundTracks = 0;
		// Chunks of other types are skipped.
		while (foundTracks < trackCount) {
			int chunkType = streams.readInt(-16516);
			int chunkLength = streams.readInt(-16516);
			if (chunkType == 1297379947 /* MTrk */) {
				trackStarts[foundTracks] = streams.position;
				foundTracks++;
			}
			streams.position += chunkLength;
		}

		time = 0L;
		trackPositions = new int[trackCount];
		for (int i = 0; i < trackCount; i++) {
			trackPositions[i] = trackStarts[i];
		}

		trackTimes = new int[trackCount];
		runningStatus = new int[trackCount];
	}

	/*
	 * Returns 1 for track end, 2 for a tempo change, 3 for other meta events,
	 * otherwise the status byte packed with its data bytes.
	 */
	private final int readEventBody(int trackIndex, int status) {
		if (status == 255) {
			int type = streams.readUByte((byte) 64);
			int length = streams.readVarInt(true);

			// 0x2f marks the end of the track.
			if (type == 0x2f) {
				streams.position += length;
				return 1; // Track end
			}

			if (type == 81 /* Tempo */) {
				int newTempo = streams.readMediumUnsigned(false);
				length -= 3;
				int passedTime = trackTimes[trackIndex];
				// Rebases time so getTime stays continuous: with tempo 500000, 960 ticks passed
				// and new tempo 250000, time rises by 240000000, and getTime(1000) gives
				// 490000000, the same as 960 ticks at the old tempo plus 40 at the new one.
				time += (long) passedTime * (tempo - newTempo);
				tempo = newTempo;
				streams.position += length;
				return 2;
			}

			streams.position += length;
			return 3;
		}

		int eventParams = eventLengths[status - 128];
		if (eventParams >= 1) {
			// Packs the first data byte into bits 8 to 15 and a second into bits 16 to 23, so note
			// on 0x90 with key 60 and velocity 100 returns 0x643C90.
			status |= streams.readUByte((byte) 64) << 8;
		}

		if (eventParams >= 2) {
			status |= streams.readUByte((byte) 64) << 16;
		}

		return status;
	}

	final long getTime(int ticks) {
		// Tempo is in microseconds per beat, so dividing the result by division gives
		// microseconds.
		return time + (long) ticks * tempo;
	}

	final void saveTrackPosition(int trackIndex) {
		trackPositions[trackIndex] = streams.position;
	}

	final void seekTo(long time) {
		int tracks = trackPositions.length;
		this.time = time;
		// Every track restarts at its first event with its first delay already read.
		for (int i = 0; i < tracks; i++) {
			trackTimes[i] = 0;
			runningStatus[i] = 0;
			streams.position = trackStarts[i];
			advanceDelay(i);
			trackPositions[i] = streams.position;
		}
	}

	final void restoreTrackPosition(int trackIndex) {
		streams.position = trackPositions[trackIndex];
	}

	final boolean isEnded() {
		int tracks = trackPositions.length;
		for (int i = 0; i < tracks; i++) {
			if (trackPositions[i] >= 0) {
				return false;
			}
		}

		return true;
	}

	final void release() {
		streams.data = null;
		trackStarts = null;
		trackPositions = null;
		trackTimes = null;
		runningStatus = null;
	}

	final int readEvent(int trackIndex) {
		int type = readTrackEvent(trackIndex);
		return type;
	}

	final boolean hasData() {
		if (streams.data != null) {
			return true;
		}

		return false;
	}

	final int getTrackCount() {
		return trackPositions.length;
	}

	final void invalidate() {
		// A position saved after this call is -1, which marks the track as ended.
		streams.position = -1;
	}

	final int nextTrackIndex() {
		int tracks = trackPositions.length;
		int bestTrack = -1;
		int minTime = 2147483647;
		for (int i = 0; i < tracks; i++) {
			// The strict comparison gives ties to the lowest index; the result is -1 when every
			// track has ended.
			if (trackPositions[i] >= 0 && trackTimes[i] < minTime) {
				bestTrack = i;
				minTime = trackTimes[i];
			}
		}

		return bestTrack;
	}

	public static void clearStatic() {
		eventLengths = null;
	}
}
