/**
 * A sound-bank instrument as its voices see it: per MIDI note, a value whose sign says whether
 * the note's sample loops for as long as the note sounds (negative) or plays once.
 *
 * It is the file 0 of the group of its program key in the instruments' archive (15): the key is
 * the bank's bits above the program's seven, 128 and up for the drum kits of channel 9, as
 * MidiSong.buildNoteMap keys the programs a song uses. The code has no layout for it; it is stored
 * plainly as zones of notes: a byte, the number of zones, then per zone the last note it covers
 * (a byte; it starts after the previous zone's last note), its sample (an unsigned short: with bit
 * 15 set a Vorbis sample of archive 14, else a synthesised sound of archive 4, the id in the low
 * 15 bits), the note the sample sounds at unchanged (a byte) and a byte whose bit 0 makes the
 * sample loop while the note is held. noteValues keeps that note, as its complement when the
 * sample loops.
 */
final class Instrument extends Resource {
	int[] noteValues = new int[128];
	/** Per note the sample id as stored, -1 for a note the instrument does not play. */
	int[] sampleIds = new int[128];
	SoundSample[] samples = new SoundSample[128];

	Instrument(byte[] data) {
		// -1 marks notes no zone reaches, so loadSamples skips them.
		java.util.Arrays.fill(sampleIds, -1);
		Streams stream = new Streams(data);
		int zones = stream.readUByte((byte) 64);
		// Zones are contiguous: each starts where the previous one ended.
		int note = 0;
		for (int zone = 0; zone < zones; zone++) {
			int last = stream.readUByte((byte) 64);
			int sample = stream.readUShort((byte) 1);
			int root = stream.readUByte((byte) 64);
			boolean loops = (stream.readUByte((byte) 64) & 1) != 0;
			// A last value below the current note gives an empty zone; notes past 127 are cut off.
			// Last values 59 and 127 cover notes 0-59 and 60-127.
			for (; note <= last && note < 128; note++) {
				sampleIds[note] = sample;
				// The complement keeps the root and marks looping: root 60 looping is stored as
				// -61.
				noteValues[note] = loops ? ~root : root;
			}
		}
	}

	/**
	 * The note the sample of note sounds at unchanged.
	 */
	final int rootOf(int note) {
		// Undoes the complement: -61 gives 60.
		return noteValues[note] < 0 ? ~noteValues[note] : noteValues[note];
	}

	/**
	 * Loads the samples of the notes marked in used (a byte per note, as MidiSong.buildNoteMap
	 * marks them) through the sound loader; false while one of them is still being fetched.
	 */
	final boolean loadSamples(CacheLoader loader, byte[] used) {
		boolean loaded = true;
		for (int note = 0; note < 128; note++) {
			if (used != null && used[note] == 0 || sampleIds[note] < 0 || samples[note] != null) {
				continue;
			}
			boolean vorbis = (sampleIds[note] & 0x8000) != 0;
			int id = sampleIds[note] & 0x7fff;
			// A loader that is not ready stops the whole pass; the next call starts over.
			if (!loader.isReady(vorbis)) {
				return false;
			}
			SoundSample sample = vorbis ? loader.loadFromSecondary(null, (byte) -91, id) : loader.loadFromPrimary(id, null, (byte) 82);
			// A sample still being fetched makes the result false, but the other notes are still
			// tried.
			if (sample == null) {
				loaded = false;
				continue;
			}
			// Every note of the zone plays the same sample.
			for (int other = note; other < 128; other++) {
				// Matched by sample id, so notes of other zones with the same sample are filled
				// too.
				if (sampleIds[other] == sampleIds[note]) {
					samples[other] = sample;
				}
			}
		}
		return loaded;
	}
}
