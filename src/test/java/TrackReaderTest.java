import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TrackReaderTest {
	/** A format-0 MIDI file with one track holding the given event bytes. */
	private static byte[] midi(int division, int... track) {
		// The header chunk is 14 bytes and the track chunk header 8, so the events start at 22.
		byte[] out = new byte[22 + track.length];
		// Only the low 16 bits of the track length are written, so a track must stay under 65536
		// bytes.
		byte[] head = { 'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, (byte) (division >> 8), (byte) division,
				'M', 'T', 'r', 'k', 0, 0, (byte) (track.length >> 8), (byte) track.length };
		System.arraycopy(head, 0, out, 0, 22);
		for (int i = 0; i < track.length; i++)
			out[22 + i] = (byte) track[i];
		return out;
	}

	@Test
	void readsTempoNoteOnRunningStatusAndEnd() {
		TrackReader reader = new TrackReader(midi(96,
				0x00, 0xFF, 0x51, 0x03, 0x03, 0xD0, 0x90, // tempo 250000
				0x60, 0x90, 0x3C, 0x64, // after 96 ticks: note on 60, velocity 100
				0x10, 0x3E, 0x00, // running status: note on 62, velocity 0
				0x00, 0xFF, 0x2F, 0x00)); // end of track
		assertEquals(1, reader.getTrackCount());
		assertEquals(96, reader.division);
		reader.seekTo(0L);
		reader.restoreTrackPosition(0);
		assertEquals(0, reader.trackTimes[0]);
		// readEvent gives 2 for the tempo event and 1 for end of track.
		assertEquals(2, reader.readEvent(0));
		reader.advanceDelay(0);
		assertEquals(96, reader.trackTimes[0]);
		// A channel event packs status, then first and second data bytes upward: 0x90, 0x3C, 0x64
		// give 0x643C90.
		assertEquals(0x643C90, reader.readEvent(0));
		// 96 ticks at 250000 gives 24000000.
		assertEquals(96L * 250000, reader.getTime(reader.trackTimes[0]));
		reader.advanceDelay(0);
		// The delay 0x10 is added: 96 + 16 = 112.
		assertEquals(112, reader.trackTimes[0]);
		assertEquals(0x003E90, reader.readEvent(0));
		reader.advanceDelay(0);
		assertEquals(1, reader.readEvent(0));
	}

	@Test
	void tempoChangeLaterKeepsTimeContinuous() {
		TrackReader reader = new TrackReader(midi(96,
				0x60, 0xFF, 0x51, 0x03, 0x03, 0xD0, 0x90, // tempo 250000 at tick 96
				0x00, 0xFF, 0x2F, 0x00));
		reader.seekTo(0L);
		reader.restoreTrackPosition(0);
		assertEquals(96L * 500000, reader.getTime(96)); // default tempo before the change
		assertEquals(2, reader.readEvent(0));
		// Reading the tempo event at tick 96 does not move the time of tick 96.
		assertEquals(96L * 500000, reader.getTime(96));
		// Ten ticks past the change run at the new tempo: 48000000 + 2500000.
		assertEquals(96L * 500000 + 10L * 250000, reader.getTime(106));
	}
}
