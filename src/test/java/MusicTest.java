import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.CRC32;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The title track of the stand-in's data plays through the music switch
 * (MusicPlayer.update), the player's instrument loading and its MIDI path into samples; a sound
 * effect the queue holds is synthesised into the sound mixer; a video plays its frames to the end.
 */
class MusicTest {
	private final server.CacheStore store = new server.CacheStore();
	/**
	 * The shared statics changed below are saved here and put back by restore.
	 */
	private final StateOwner preferences = StartupLoader.preferences;
	private final CacheLoader loader = BufferQueueStream.loader;
	private final FileSystem instruments = Archive15Holder.archive15;
	private final AudioMixer sounds = MixerHolder.mixer;
	private final int sampleRate = Audio.sampleRate;
	private final boolean stereo = Audio.stereo;

	/** An archive of the store, read as the update link serves it. */
	private FileSystem archive(int archive) {
		return new FileSystem(new ClipMinY() {
			@Override
			IndexData loadIndex(boolean forceReload) {
				// Archive 255 holds each archive's index table as its group; its CRC is passed to
				// the index.
				byte[] table = get(255, archive);
				CRC32 crc = new CRC32();
				crc.update(table);
				return new IndexData(table, (int) crc.getValue(), null);
			}

			@Override
			byte[] getFileData(int group, byte guard) {
				return get(archive, group);
			}

			@Override
			void requestFile(byte guard, int group) {
			}

			@Override
			int getFileCrc(byte guard, int group) {
				return 0;
			}
		}, false, 0);
	}

	private byte[] get(int archive, int group) {
		try {
			return store.get(archive, group);
		} catch (IOException e) {
			// Wrapped because the overridden methods cannot declare IOException.
			throw new UncheckedIOException(e);
		}
	}

	@AfterEach
	void restore() {
		// Stops the player so no music carries into the next test.
		ClientState.activeTask.reset(true);
		StateValueHolder.stateValue = 0;
		SceneOpcodes.fileSystem = null;
		BufferQueueStream.loader = loader;
		Archive15Holder.archive15 = instruments;
		MixerHolder.mixer = sounds;
		TimerState.unusedIntD = 0;
		Audio.sampleRate = sampleRate;
		Audio.stereo = stereo;
		StartupLoader.preferences = preferences;
	}

	private void startSound() {
		// The sound data goes into the store before any archive reads it.
		server.SoundData.build(store);
		// A fixed 22050 mono rate makes 86 blocks of 256 close to one second: 22016 samples.
		Audio.sampleRate = 22050;
		Audio.stereo = false;
		BufferQueueStream.loader = new CacheLoader(archive(4), archive(14));
		Archive15Holder.archive15 = archive(15);
	}

	@Test
	void theTitleTrackPlaysThroughTheMidiPath() {
		startSound();
		FileSystem music = archive(6);
		int track = music.getFileIndex(false, "scape main");
		// As ViewportLayout.setGameState starts the title music.
		GlobalState.resetGlobalState(false, 0, 2, music, track, 256, 1);
		MidiPlayer player = ClientState.activeTask;
		// At most 10 ticks, stopping once the switch is done and the player is busy.
		for (int tick = 0; tick < 10 && (StateValueHolder.stateValue != 0 || !player.isBusy(-2580)); tick++) {
			MusicPlayer.update(14265);
		}
		assertEquals(0, StateValueHolder.stateValue);
		assertTrue(player.isBusy(-2580));
		// A second of the song, in the mixer's blocks of 256.
		int loudest = 0;
		int[] block = new int[256];
		for (int count = 0; count < 86; count++) {
			java.util.Arrays.fill(block, 0);
			player.mixInto(block, 0, 256);
			for (int sample : block) {
				loudest = Math.max(loudest, Math.abs(sample));
			}
		}
		// The loudest sample must pass 1 << 18, that is 262144.
		assertTrue(loudest > 1 << 18, "the samples are not silent: " + loudest);
		// A fade (state 1) brings it down and stops it.
		LoaderBudget.budget = 64;
		SceneOpcodes.fileSystem = null;
		// Starting from state 1 fades the song out within the next ticks.
		StateValueHolder.stateValue = 1;
		for (int tick = 0; tick < 10; tick++) {
			MusicPlayer.update(14265);
		}
		assertFalse(player.isBusy(-2580));
		assertEquals(0, StateValueHolder.stateValue);
	}

	@Test
	void aQueuedSoundEffectIsMixedOnceItsDelayIsOver() {
		startSound();
		MixerHolder.mixer = new AudioMixer();
		TimerState.unusedIntD = 0;
		StartupLoader.preferences = new StateOwner(MovementHelper.record);
		SoundEventQueue.queueEvent(2, 40, 255, 256, 2003865932, 1);
		// The first call only counts down the effect's delay.
		SoundEventQueue.playQueued(20);
		assertEquals(0, MixerHolder.mixer.getChildCount(), "still waiting for its delay");
		SoundEventQueue.playQueued(20);
		SoundEventQueue.playQueued(20);
		// The counter is back to 0 once the queue has played.
		assertEquals(0, TimerState.unusedIntD);
		assertEquals(1, MixerHolder.mixer.getChildCount());
		int[] block = new int[256];
		MixerHolder.mixer.mixInto(block, 0, 256);
		assertTrue(java.util.Arrays.stream(block).anyMatch(sample -> sample != 0));
	}

	@Test
	void aVideoPlaysItsFramesToTheEndAndItsChannelIsReleased() throws Exception {
		server.SoundData.build(store);
		long start = System.currentTimeMillis();
		TvChannel channel = TvChannel.play(1, archive(36), 0, 256, 7, false);
		long end = start + 10000;
		// Polled until the channel slot is freed or 10 seconds pass, so a stuck video fails
		// instead of hanging.
		while (ChannelList.channels.get(0, 1) != null && System.currentTimeMillis() < end) {
			ProfiledTerrainBuilder.processPendingStreams(48);
			Thread.sleep(10);
		}
		assertNull(ChannelList.channels.get(0, 1), "released once played");
		OggVideoStream video = (OggVideoStream) channel.handle;
		assertEquals(20, video.frames);
		// At 25 frames a second the last of them falls due 760 ms after the first.
		assertTrue(System.currentTimeMillis() - start >= 760);
	}
}
