/**
 * The music player (ClientState.activeTask) and the source of the music mixer
 * (GameCanvas.soundMixer, given it by FrameTimer.reset): it plays the song that SoundEffectLoader
 * hands over once a music switch has loaded it. A song handed over waits until the instruments of
 * the programs and notes it plays (MidiSong.buildNoteMap) and their samples are loaded
 * (loadPending, a step each tick); then it starts, and as the mixer asks for samples TrackReader
 * reads its events when they fall due: notes start and end voices on the ChannelMixer's channels,
 * controllers and program changes set the channels' controls, and VoiceMixStream mixes the voices.
 * The mix is scaled by the music volume (0 to 256). Everything that touches the voices runs on the
 * mixing thread, under this player's lock; the tick only hands songs and volumes over.
 */
final class MidiPlayer extends AudioNode {
	private MidiSong song;
	private boolean loop;
	private MidiSong pending;
	private boolean pendingLoop;
	/**
	 * Volatile because the tick sets it and getVolume reads it without the lock. mixInto reads it
	 * once a call.
	 */
	private volatile int volume = 256;
	/** Set when the voices sounding are to be let go at the next mix. */
	private boolean releaseVoices;
	private final ChannelMixer mixer = new ChannelMixer();
	private final VoiceMixStream voices = new VoiceMixStream(mixer);
	private final TrackReader reader = new TrackReader();
	/** The instruments loaded, by program key; they stay for the songs after. */
	private final TrigTable instruments = new TrigTable(128);
	/** The samples played since the song (or its last loop) started. */
	private long played;
	/** The track whose event falls due next, -1 for none. */
	private int nextTrack = -1;
	/**
	 * Grows only, and is reused by each mixInto rather than allocated anew.
	 */
	private int[] mix = new int[0];

	/** Whether a song is playing or waits for its instruments. Callers pass -2580. */
	final boolean isBusy(int guard) {
		// Not synchronized: it reads the two fields without the lock.
		return song != null || pending != null;
	}

	/** Stops the song being played (SecureIndex.resetGlobals); the argument is true from every caller. */
	final synchronized void reset(boolean stop) {
		song = null;
		pending = null;
		loop = false;
		nextTrack = -1;
		// The voices are only flagged here. They are let go on the mixing thread at the next play.
		releaseVoices = true;
	}

	/**
	 * Takes the song SoundEffectLoader holds, if it has one, in place of the current one, at the
	 * volume it gives; it starts once loadPending has its instruments.
	 */
	final void takeLoadedSong() {
		if (SoundEffectLoader.song == null)
			return;
		// The song is swapped under the lock, so the mixing thread never sees one half set.
		synchronized (this) {
			reset(true);
			pending = SoundEffectLoader.song;
			pendingLoop = SoundEffectLoader.loop;
		}
		setVolume(SoundEffectLoader.volume);
		// Cleared so the same song is not taken a second time.
		SoundEffectLoader.song = null;
	}

	/** The music volume, 0 to 256. */
	final int getVolume() {
		return volume;
	}

	final void setVolume(int volume) {
		this.volume = volume < 0 ? 0 : volume > 256 ? 256 : volume;
	}

	/**
	 * A step of the tick: loads what the song waiting to start needs, and starts it once all is
	 * there.
	 */
	final void loadPending() {
		MidiSong waiting = pending;
		// Loading runs outside the lock. pending is checked again below, since takeLoadedSong or
		// reset may replace it meanwhile.
		if (waiting == null || !loadInstruments(waiting))
			return;
		synchronized (this) {
			if (pending != waiting)
				return;
			pending = null;
			song = waiting;
			loop = pendingLoop;
			reader.setData(song.data);
			reader.seekTo(0L);
			played = 0L;
			mixer.resetControls();
			releaseVoices = true;
			// The first due track is chosen only after seekTo(0), with played at 0.
			nextTrack = reader.nextTrackIndex();
		}
	}

	/**
	 * Loads the instrument of each program the song plays (archive 15) and the samples of the notes
	 * it plays on it; false while any is still being fetched. A program without an instrument
	 * stays silent.
	 */
	private final boolean loadInstruments(MidiSong song) {
		FileSystem archive = Archive15Holder.archive15;
		// While the archive or loader is not ready, the song keeps waiting.
		if (archive == null || BufferQueueStream.loader == null || archive.getGroupCount(true) == 0)
			return false;
		song.buildNoteMap();
		boolean loaded = true;
		for (ByteArrayNode notes = (ByteArrayNode) song.table.first((byte) 0); notes != null; notes = (ByteArrayNode) song.table.next(true)) {
			// The table's key is Resource's timestamp, which DualLinkNode's own field hides.
			int key = (int) ((Resource) notes).timestamp;
			Instrument instrument = (Instrument) instruments.get(0, key);
			if (instrument == null) {
				// A program with no file is skipped and never waited for, so it plays silent.
				if (archive.getFileCount(key, (byte) 0) == 0)
					continue;
				byte[] data = archive.getFile(key, -18047, 0);
				if (data == null) {
					loaded = false;
					// The rest are still tried this step.
					continue;
				}
				instrument = new Instrument(data);
				// Kept by key, so later songs with the same program need no load.
				instruments.put(4070, key, instrument);
			}
			if (!instrument.loadSamples(BufferQueueStream.loader, notes.data))
				loaded = false;
		}
		return loaded;
	}

	@Override
	final AudioNode nextChild() {
		return null;
	}

	@Override
	final AudioNode firstChild() {
		return voices;
	}

	@Override
	final int getLatency() {
		return 0;
	}

	@Override
	final synchronized void advance(int count) {
		play(null, 0, count);
	}

	/** Mixes the voices at the music volume into buffer. */
	@Override
	final synchronized void mixInto(int[] buffer, int offset, int count) {
		// Stereo interleaves two ints a sample, so both length and offset double. 512 stereo
		// samples take 1024 ints.
		int length = Audio.stereo ? count << 1 : count;
		if (mix.length < length)
			mix = new int[length];
		SampleBuffer.clear(mix, 0, length);
		play(mix, 0, count);
		int scale = volume;
		int at = Audio.stereo ? offset << 1 : offset;
		for (int i = 0; i < length; i++)
			buffer[at + i] += (int) ((long) mix[i] * scale >> 8);
	}

	/**
	 * Plays count samples of the song: the voices are mixed into out (advanced when out is null)
	 * up to each event's time, and the events due then are run.
	 */
	private final void play(int[] out, int offset, int count) {
		if (releaseVoices) {
			releaseVoices = false;
			for (Voice voice = (Voice) voices.channels.getPrevious((byte) -86); voice != null; voice = (Voice) voices.channels.stepPrevious(-75))
				release(voice);
		}
		while (count > 0) {
			// Events due at or before played run before any samples are mixed. continue checks
			// again.
			if (song != null && nextTrack >= 0 && dueSample() <= played) {
				runDueEvents();
				continue;
			}
			int step = count;
			// The step is cut to end on the next event's sample. With the event due at 1000,
			// played at 900 and count 512, the step is 100.
			if (song != null && nextTrack >= 0 && dueSample() - played < step)
				step = (int) (dueSample() - played);
			if (out != null)
				voices.mixInto(out, offset, step);
			else
				voices.advance(step);
			offset += step;
			count -= step;
			played += step;
		}
	}

	/** The sample the next event falls due at: TrackReader's time is in microseconds times the division. */
	private final long dueSample() {
		// At division 96, half a second reads as 48,000,000. At 22050 Hz, that is sample 11025.
		return reader.getTime(reader.trackTimes[nextTrack]) * Audio.sampleRate / (1000000L * reader.division);
	}

	/**
	 * Runs the events that are due. At the end of the last track a looping song starts again and
	 * any other ends, its notes let go.
	 */
	private final void runDueEvents() {
		while (nextTrack >= 0 && dueSample() <= played) {
			int track = nextTrack;
			reader.restoreTrackPosition(track);
			int event = reader.readEvent(track);
			// Event 1 marks a track's end.
			if (event == 1) {
				reader.invalidate();
				reader.saveTrackPosition(track);
				if (reader.isEnded()) {
					// A song of no length would start again for ever.
					if (loop && played > 0L) {
						reader.seekTo(0L);
						played = 0L;
					} else {
						song = null;
						nextTrack = -1;
						for (Voice voice = (Voice) voices.channels.getPrevious((byte) -86); voice != null; voice = (Voice) voices.channels.stepPrevious(-75))
							release(voice);
						return;
					}
				}
			} else {
				// Only events with bit 7 set are channel events. Others only move the track on.
				if ((event & 128) != 0)
					channelEvent(event);
				reader.advanceDelay(track);
				reader.saveTrackPosition(track);
			}
			nextTrack = reader.nextTrackIndex();
		}
	}

	/** A channel event as TrackReader packs it: the status in the low byte, then its two data bytes. */
	private final void channelEvent(int event) {
		int channel = event & 15;
		int first = event >> 8 & 127;
		int second = event >> 16 & 127;
		switch (event & 240) {
		case 144:
			// A note-on with velocity 0 is a note-off, as in MIDI.
			if (second > 0) {
				noteOn(channel, first, second);
				break;
			}
			noteOff(channel, first);
			break;
		case 128:
			noteOff(channel, first);
			break;
		case 176:
			controller(channel, first, second);
			break;
		case 192:
			// Instruments are keyed by bank plus program, so a bank select changes which
			// instrument later program changes pick.
			mixer.programs[channel] = first + mixer.banks[channel];
			break;
		case 224:
			// A 14-bit bend with 8192 at the centre. Voices already sounding are retuned at once.
			mixer.bends[channel] = first + (second << 7);
			for (Voice voice = (Voice) voices.channels.getPrevious((byte) -86); voice != null; voice = (Voice) voices.channels.stepPrevious(-75)) {
				if (voice.channelIndex == channel && voice.stream != null)
					voice.stream.setRate(rateOf(voice.instrument, voice.sample, channel, voice.note));
			}
			break;
		}
	}

	/** Starts a voice for the note on the channel's instrument; a note its instrument lacks stays silent. */
	private final void noteOn(int channel, int note, int velocity) {
		// A note struck again first lets its earlier voice go.
		noteOff(channel, note);
		Instrument instrument = (Instrument) instruments.get(0, mixer.programs[channel]);
		if (instrument == null || instrument.samples[note] == null)
			return;
		Voice voice = new Voice();
		voice.channelIndex = channel;
		voice.note = note;
		voice.instrument = instrument;
		voice.sample = instrument.samples[note];
		// Velocity 127 gives 256, and 64 gives 129.
		voice.volume = velocity * 256 / 127;
		// It comes in from silence over the first update (ChannelMixer.updateVoice).
		voice.stream = SampleStream.create(voice.sample, rateOf(instrument, voice.sample, channel, note), 0, mixer.pans[channel] << 7);
		// A negative note value makes the sample loop without end.
		if (instrument.noteValues[note] < 0)
			voice.stream.setLoopCount(-1);
		voices.channels.addLast(-1, voice);
	}

	/** Ends the channel's voices of the note, or leaves them to the sustain pedal. */
	private final void noteOff(int channel, int note) {
		for (Voice voice = (Voice) voices.channels.getPrevious((byte) -86); voice != null; voice = (Voice) voices.channels.stepPrevious(-75)) {
			// A releaseCounter below 0 marks a voice still held. Voices already fading are left
			// alone.
			if (voice.channelIndex == channel && voice.note == note && voice.releaseCounter < 0) {
				if (mixer.sustained[channel])
					voice.pedalHeld = true;
				else
					release(voice);
			}
		}
	}

	private final void controller(int channel, int number, int value) {
		if (number == 0)
			mixer.banks[channel] = (mixer.banks[channel] & -2080769) + (value << 14);
		else if (number == 32)
			mixer.banks[channel] = (mixer.banks[channel] & -16257) + (value << 7);
		else if (number == 7)
			mixer.volumes[channel] = value;
		else if (number == 10)
			mixer.pans[channel] = value;
		else if (number == 121)
			mixer.resetControllers(channel);
		// The sustain pedal holds at 64 and above. Lifting it, or a reset (121), lets the held
		// voices go.
		if (number == 64 || number == 121) {
			mixer.sustained[channel] = number == 64 && value >= 64;
			if (!mixer.sustained[channel]) {
				for (Voice voice = (Voice) voices.channels.getPrevious((byte) -86); voice != null; voice = (Voice) voices.channels.stepPrevious(-75)) {
					if (voice.channelIndex == channel && voice.pedalHeld)
						release(voice);
				}
			}
		}
		// All sound off (120) silences the channel at once; all notes off (123) lets its notes go.
		if (number == 120 || number == 123) {
			for (Voice voice = (Voice) voices.channels.getPrevious((byte) -86); voice != null; voice = (Voice) voices.channels.stepPrevious(-75)) {
				if (voice.channelIndex == channel) {
					release(voice);
					if (number == 120)
						voice.stream = null;
				}
			}
		}
	}

	/** Lets the voice's note go: it fades out over ChannelMixer's release time. */
	private static final void release(Voice voice) {
		voice.pedalHeld = false;
		// A voice already fading keeps its counter, so a second release does not restart its fade.
		if (voice.releaseCounter < 0)
			voice.releaseCounter = 0;
	}

	/**
	 * The speed the sample plays the note at, in SampleStream's 256ths: its own rate at the
	 * output's, moved by the semitones from its note and by the channel's pitch bend.
	 */
	private final int rateOf(Instrument instrument, SoundSample sample, int channel, int note) {
		// The bend spans 2 semitones each way. 12288 raises the note by 1 semitone.
		double semitones = note - instrument.rootOf(note) + (mixer.bends[channel] - 8192) / 4096.0;
		// A 22050 Hz sample at its root, played at 22050 Hz with no bend, gives 256.
		return (int) (sample.sampleRate * 256.0 / Audio.sampleRate * Math.pow(2.0, semitones / 12.0));
	}
}
