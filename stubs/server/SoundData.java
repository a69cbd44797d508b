package server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound data, in the layouts the program's decoders read:
 * <ul>
 * <li>archive 6, the music: the title track, group "scape main" (file 0), a song of two channels
 * (a lead on program 0, a bass on program 32) in the packed layout MidiSong rebuilds a standard
 * MIDI file from: the event kinds (the low nibble the kind, 0 note on, 1 note off, 6 program
 * change, 7 the track's end, 23 a tempo; the high nibble toggles the channel bits), the delta
 * times, then the columns of the values (note numbers and velocities delta coded, programs raw,
 * the tempos' three bytes) and last the track count and the division;</li>
 * <li>archive 11, the jingles: group 0, a short fanfare on program 0, in the same layout;</li>
 * <li>archive 15, the instruments (Instrument's plain layout), group = program key, file 0:
 * program 0 plays sound 0 from its note 69, program 32 sound 1 from its note 45, looping;</li>
 * <li>archive 4, the synthesised sounds (SoundTune: ten part slots, each a 0 or a part, then the
 * loop range in milliseconds; a part is its pitch and volume envelopes, no vibrato or tremolo, its
 * oscillators, echo, length and start): sound 0, the lead, a 440 Hz square fading over 600 ms;
 * sound 1, the bass, a 110 Hz sine held 500 ms and looping from 100 to 400 ms; sound 2, the sound
 * effect, an 880 Hz sine falling to 660 Hz and fading over 300 ms;</li>
 * <li>archive 36, the videos: group 0 (file 0), a cutscene of 20 frames of 64 x 48 at 25 a second,
 * an Ogg file of one Theora stream: a page with the identification header (version 3.2.1, the
 * size in macroblocks and pixels, the frame rate, the key-frame granule shift 6), a page with the
 * comment (an empty vendor, no comments) and the setup header, then a page a frame (one byte: a
 * key frame every eighth, the others inter frames), each page with its granule position and
 * checksum, the last one ending the stream.</li>
 * </ul>
 * The game stand-in sends the sound packets of the lines packet reads.
 */
public final class SoundData {
	/** The sound effect the lines "sound" and "areasound" play when they name none. */
	static final int SOUND_EFFECT = 2;

	public static void build(CacheStore store) {
		store.put(6, 0, 0, title());
		store.nameGroup(6, 0, "scape main");
		store.put(11, 0, 0, jingle());
		store.put(15, 0, 0, instrument(0, 69, false));
		store.put(15, 32, 0, instrument(1, 45, true));
		store.put(4, 0, 0, tune(1, 44000, 44000, 32767, 8000, 600, 0, 0));
		store.put(4, 1, 0, tune(2, 11000, 11000, 32767, 32767, 500, 100, 400));
		store.put(4, 2, 0, tune(2, 88000, 66000, 32767, 0, 300, 0, 0));
		store.put(36, 0, 0, video(20, 64, 48, 25));
	}

	/* The Ogg Theora file of the video: its headers, then frames frames of width x height at fps. */
	private static byte[] video(int frames, int width, int height, int fps) {
		int shift = 6;
		ByteArrayOutputStream identification = header(0x80);
		identification.write(3);
		identification.write(2);
		identification.write(1);
		bigEndian(identification, (width + 15) / 16, 2);
		bigEndian(identification, (height + 15) / 16, 2);
		bigEndian(identification, width, 3);
		bigEndian(identification, height, 3);
		identification.write(0); // the picture's offsets
		identification.write(0);
		bigEndian(identification, fps, 4);
		bigEndian(identification, 1, 4);
		bigEndian(identification, 1, 3); // the pixels' aspect
		bigEndian(identification, 1, 3);
		identification.write(0); // the colour space
		bigEndian(identification, 0, 3); // the bit rate
		bigEndian(identification, 32 << 10 | shift << 5, 2); // quality, granule shift, 4:2:0
		ByteArrayOutputStream comment = header(0x81);
		comment.writeBytes(new byte[8]); // no vendor, no comments
		// This setup header is only its type byte and "theora". A Theora setup header per the
		// Theora specification also holds the loop filter limits, the quantizer parameters and the
		// Huffman tables, and this one carries none of them.
		ByteArrayOutputStream setup = header(0x82);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int serial = 0x7635;
		page(out, 2, 0L, serial, 0, identification.toByteArray());
		page(out, 0, 0L, serial, 1, comment.toByteArray(), setup.toByteArray());
		int keyFrame = 0;
		for (int index = 0; index < frames; index++) {
			boolean key = index % 8 == 0;
			if (key) {
				keyFrame = index;
			}
			// Granule positions count frames from 1 (version 3.2.1).
			long granule = (long) (keyFrame + 1) << shift | index - keyFrame;
			// Each frame packet is one byte. A clear top bit marks a data packet, the next bit
			// gives the frame type (0x40 an inter frame, 0 a key frame), and the rest is quality
			// index 0. A Theora frame packet per the specification goes on with the coded blocks,
			// which this one lacks.
			page(out, index == frames - 1 ? 4 : 0, granule, serial, index + 2, new byte[] {(byte) (key ? 0 : 0x40)});
		}
		return out.toByteArray();
	}

	/* A Theora header packet's start: its type and "theora". */
	private static ByteArrayOutputStream header(int type) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(type);
		out.writeBytes("theora".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
		return out;
	}

	private static void bigEndian(ByteArrayOutputStream out, int value, int bytes) {
		for (int shift = 8 * (bytes - 1); shift >= 0; shift -= 8) {
			out.write(value >> shift);
		}
	}

	/* An Ogg page of whole packets (each under 255 bytes), with its flags, granule position and checksum. */
	private static void page(ByteArrayOutputStream out, int flags, long granule, int serial, int number, byte[]... packets) {
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		page.writeBytes("OggS".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
		page.write(0);
		page.write(flags);
		for (int shift = 0; shift < 64; shift += 8) {
			page.write((int) (granule >> shift));
		}
		for (int value : new int[] {serial, number, 0}) {
			for (int shift = 0; shift < 32; shift += 8) {
				page.write(value >> shift);
			}
		}
		page.write(packets.length);
		for (byte[] packet : packets) {
			page.write(packet.length);
		}
		for (byte[] packet : packets) {
			page.writeBytes(packet);
		}
		byte[] bytes = page.toByteArray();
		int crc = 0;
		for (byte b : bytes) {
			crc ^= (b & 0xff) << 24;
			for (int bit = 0; bit < 8; bit++) {
				crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
			}
		}
		for (int i = 0; i < 4; i++) {
			bytes[22 + i] = (byte) (crc >> 8 * i);
		}
		out.writeBytes(bytes);
	}

	/**
	 * The packet of a standard input line for the game stand-in, its opcode first, or null for a
	 * line that is none of them: "sound [id [loops [delay [volume [rate]]]]]" the sound effect
	 * (opcode 5: the id, a short; the times it plays, a byte; the delay in milliseconds, a short;
	 * the volume, a byte; the speed, a short, 256 its own), "areasound [id [loops [delay
	 * [volume]]]]" the area sound (opcode 50, the same without the speed).
	 */
	public static byte[] packet(String line) {
		String[] words = line.trim().split("\\s+");
		boolean area = words[0].equals("areasound");
		if (!area && !words[0].equals("sound")) {
			return null;
		}
		int[] values = {SOUND_EFFECT, 1, 0, 255, 256};
		try {
			for (int index = 1; index < words.length && index <= values.length; index++) {
				values[index - 1] = Integer.parseInt(words[index]);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		int id = values[0];
		int loops = values[1];
		int delay = values[2];
		int volume = values[3];
		int rate = values[4];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(area ? 50 : 5);
		out.write(id >> 8);
		out.write(id);
		out.write(loops);
		out.write(delay >> 8);
		out.write(delay);
		out.write(volume);
		if (!area) {
			out.write(rate >> 8);
			out.write(rate);
		}
		return out.toByteArray();
	}

	/**
	 * The game stand-in's part for the sound packets (a GameServer.Service): a standard input line
	 * that packet reads goes to every session in the game.
	 */
	static final class Lines implements GameServer.Service {
		@Override
		public void entered(GameServer session) {
		}

		@Override
		public boolean packet(GameServer session, int opcode, byte[] data) {
			return false;
		}

		@Override
		public boolean line(String line) throws java.io.IOException {
			byte[] packet = SoundData.packet(line);
			if (packet == null) {
				return false;
			}
			for (GameServer session : GameServer.SESSIONS) {
				session.packet(packet[0] & 0xff, java.util.Arrays.copyOfRange(packet, 1, packet.length));
				System.out.println("game: sent " + line + " (packet " + (packet[0] & 0xff) + ")");
			}
			return true;
		}
	}

	/* A tune of 32 bars in 4/4 at 120 beats a minute (96 ticks a beat, 64 seconds). */
	private static byte[] title() {
		Song song = new Song();
		song.tempo(500000);
		song.program(0, 0);
		song.program(1, 32);
		int[] melody = {69, 72, 76, 74, 72, 71, 72, 69, 67, 69, 71, 72, 74, 72, 71, 67};
		int[] bass = {45, 45, 41, 41, 43, 43, 40, 40};
		for (int bar = 0; bar < 32; bar++) {
			int low = bass[bar % bass.length];
			for (int beat = 0; beat < 4; beat++) {
				int note = melody[(bar * 4 + beat) % melody.length];
				if (beat == 0) {
					song.note(1, low, 90);
				}
				song.note(0, note, 100);
				song.wait(3);
				song.off(0, note, 64);
				if (beat == 3) {
					song.off(1, low, 64);
				}
				song.wait(1);
			}
		}
		return song.pack();
	}

	/* Three rising notes and a held one. */
	private static byte[] jingle() {
		Song song = new Song();
		song.tempo(400000);
		song.program(0, 0);
		int[] notes = {72, 76, 79};
		for (int note : notes) {
			song.note(0, note, 110);
			song.wait(2);
			song.off(0, note, 64);
		}
		song.note(0, 84, 120);
		song.wait(8);
		song.off(0, 84, 64);
		return song.pack();
	}

	/* One zone over every note: the sample, its note and whether it loops. */
	private static byte[] instrument(int sample, int root, boolean loops) {
		return new byte[] {1, 127, (byte) (sample >> 8), (byte) sample, (byte) root, (byte) (loops ? 1 : 0)};
	}

	/*
	 * A tune of one part: waveform form (1 square, 2 sine) from pitch to pitchEnd (hundredths of a
	 * hertz), volume from volume to volumeEnd, over length milliseconds; the loop range in
	 * milliseconds (none when equal).
	 */
	private static byte[] tune(int form, int pitch, int pitchEnd, int volume, int volumeEnd, int length, int loopStart, int loopEnd) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		envelope(out, form, pitch, pitchEnd);
		envelope(out, 0, volume, volumeEnd);
		out.write(0); // no vibrato
		out.write(0); // no tremolo
		out.write(100); // one oscillator at full volume,
		out.write(64); // no pitch offset
		out.write(0); // and no delay
		out.write(0); // the end of the oscillators
		out.write(0); // no echo
		out.write(0);
		out.write(length >> 8);
		out.write(length);
		out.write(0); // starting at once
		out.write(0);
		for (int slot = 1; slot < 10; slot++) {
			out.write(0);
		}
		out.write(loopStart >> 8);
		out.write(loopStart);
		out.write(loopEnd >> 8);
		out.write(loopEnd);
		return out.toByteArray();
	}

	/* An envelope going straight from start to end over the part (no segments when they are equal). */
	private static void envelope(ByteArrayOutputStream out, int form, int start, int end) {
		out.write(form);
		writeInt(out, start);
		writeInt(out, end);
		if (start == end) {
			out.write(0);
			return;
		}
		out.write(2);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0);
		out.write(0xff);
		out.write(0xff);
		out.write(0xff);
		out.write(0xff);
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	/** A song of one track, written as MidiSong reads its packed layout. */
	private static final class Song {
		/* Per event: its delta time, kind (0 on, 1 off, 6 program, 7 end, 23 tempo), channel and values. */
		private final List<int[]> events = new ArrayList<>();
		private int delta;

		void tempo(int microseconds) {
			add(23, 0, microseconds, 0);
		}

		void program(int channel, int program) {
			add(6, channel, program, 0);
		}

		void note(int channel, int note, int velocity) {
			add(0, channel, note, velocity);
		}

		void off(int channel, int note, int velocity) {
			add(1, channel, note, velocity);
		}

		/* The next event comes this many sixteenths (24 ticks) later. */
		void wait(int sixteenths) {
			delta += sixteenths * 24;
		}

		private void add(int kind, int channel, int first, int second) {
			events.add(new int[] {delta, kind, channel, first, second});
			delta = 0;
		}

		byte[] pack() {
			add(7, 0, 0, 0);
			ByteArrayOutputStream kinds = new ByteArrayOutputStream();
			ByteArrayOutputStream deltas = new ByteArrayOutputStream();
			ByteArrayOutputStream notes = new ByteArrayOutputStream();
			ByteArrayOutputStream onVelocities = new ByteArrayOutputStream();
			ByteArrayOutputStream offVelocities = new ByteArrayOutputStream();
			ByteArrayOutputStream programs = new ByteArrayOutputStream();
			ByteArrayOutputStream tempos = new ByteArrayOutputStream();
			int channel = 0;
			int lastNote = 0;
			int lastOn = 0;
			int lastOff = 0;
			for (int[] event : events) {
				int kind = event[1];
				if (kind == 7 || kind == 23) {
					kinds.write(kind);
				} else {
					kinds.write(kind | (channel ^ event[2]) << 4);
					channel = event[2];
				}
				varInt(deltas, event[0]);
				if (kind == 0 || kind == 1) {
					notes.write(event[3] - lastNote);
					lastNote = event[3];
					if (kind == 0) {
						onVelocities.write(event[4] - lastOn);
						lastOn = event[4];
					} else {
						offVelocities.write(event[4] - lastOff);
						lastOff = event[4];
					}
				} else if (kind == 6) {
					programs.write(event[3]);
				} else if (kind == 23) {
					tempos.write(event[3] >> 16);
					tempos.write(event[3] >> 8);
					tempos.write(event[3]);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The columns in MidiSong's order; those of the kinds not used here are empty.
			for (ByteArrayOutputStream column : new ByteArrayOutputStream[] {kinds, deltas, notes, onVelocities, offVelocities, programs, tempos}) {
				out.writeBytes(column.toByteArray());
			}
			out.write(1);
			out.write(0);
			out.write(96);
			return out.toByteArray();
		}

		private static void varInt(ByteArrayOutputStream out, int value) {
			for (int shift = 28; shift > 0; shift -= 7) {
				if (value >>> shift != 0) {
					out.write(value >>> shift & 0x7f | 0x80);
				}
			}
			out.write(value & 0x7f);
		}
	}
}
