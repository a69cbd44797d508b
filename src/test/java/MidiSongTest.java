import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MidiSongTest {
	/**
	 * Takes ints so values such as 0x90 need no casts.
	 */
	private static byte[] bytes(int... values) {
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++)
			out[i] = (byte) values[i];
		return out;
	}

	@Test
	void unpacksColumnsIntoAStandardMidiFileThatTrackReaderPlays() {
		// One track: tempo 250000, note on 60/100 after 96 ticks, note on 62/0 16 ticks later, end.
		byte[] packed = bytes(
				23, 0, 0, 7, // event kinds
				0, 0x60, 0x10, 0, // delta times
				60, 2, // note numbers, delta coded
				100, -100, // velocities, delta coded
				0x03, 0xD0, 0x90, // tempo
				1, 0x00, 0x60); // track count, division
		FileSystem fs = new TestArchive().put(2, 0, packed).fileSystem();
		MidiSong song = MidiSong.load(fs, 2, 0);

		// Format 0, one track, 96 ticks per beat; the track is 7 + 4 + 3 + 4 = 18 bytes.
		byte[] expected = bytes('M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 0x60,
				'M', 'T', 'r', 'k', 0, 0, 0, 18,
				0x00, 0xFF, 0x51, 0x03, 0x03, 0xD0, 0x90,
				0x60, 0x90, 0x3C, 0x64,
				0x10, 0x3E, 0x00, // running status: no second 0x90
				0x00, 0xFF, 0x2F, 0x00);
		assertArrayEquals(expected, song.data);

		TrackReader reader = new TrackReader(song.data);
		reader.seekTo(0L);
		reader.restoreTrackPosition(0);
		assertEquals(2, reader.readEvent(0));
		reader.advanceDelay(0);
		// The event is packed low byte first: status 0x90, note 0x3C, velocity 0x64.
		assertEquals(0x643C90, reader.readEvent(0));
		// The time is ticks times tempo: 96 ticks at 250000.
		assertEquals(96L * 250000, reader.getTime(reader.trackTimes[0]));
	}
}
