/**
 * Queues a sound that plays where the listener is, not at a place in the scene: the animation
 * sequences' sounds that are not positional, and the music effects the server sends. It waits with
 * the positional ones in ClientIOException.tileShapeBuilders (type 1 there; 2 and 3 are the
 * positional kinds that DefaultOnStateHandler.addPendingEntry queues), at most 50 at a time.
 *
 * An entry of the queue is a TileShapeBuilder holding: loadState the type, originX the sound's id
 * (a synthesised sound of archive 4), originZ how many times it plays, sizeY its delay in
 * milliseconds, rotation its volume (0 to 255), sizeX where it is heard (radius | y << 8 | x << 16
 * | plane << 24 in tiles of the scene, 0 where the listener is) and priority its speed (256 its
 * own).
 */
final class SoundEventQueue {

	/**
	 * Nothing is queued for id -1, for a sound that plays 0 times, or while 50 sounds wait. volume
	 * is 0 to 255 and rate 256 for the sound's own speed. Callers pass 2003865932.
	 */
	static final void queueEvent(int id, int delay, int volume, int rate, int guard, int loops) {
		// unusedIntD counts the sounds waiting; once it reaches 50, new ones are dropped.
		if (id != -1 && loops != 0 && TimerState.unusedIntD < 50) {
			ClientIOException.tileShapeBuilders[TimerState.unusedIntD++] = new TileShapeBuilder((byte) 1, id, loops, delay, volume, 0, rate, null);
		}
	}

	/**
	 * Empties the queue a tick at a time: a sound whose delay has run out is loaded through the
	 * sound loader (BufferQueueStream.loader) and played into the sound mixer (MixerHolder.mixer)
	 * at its volume scaled by the sound effect volume (type 3 by the area sound volume), and for a
	 * sound with a place by its distance from the local player: silent beyond its radius or on
	 * another plane. A sound still being fetched waits; one that is not in the archive is dropped.
	 */
	static final void playQueued(int elapsedMs) {
		CacheLoader loader = BufferQueueStream.loader;
		// With no audio yet, every entry stays queued for a later tick.
		if (ClientIOException.tileShapeBuilders == null || MixerHolder.mixer == null || loader == null || Audio.sampleRate == 0) {
			return;
		}
		int kept = 0;
		// The entries are compacted in place: kept never passes index, so nothing still unread is
		// overwritten.
		for (int index = 0; index < TimerState.unusedIntD; index++) {
			TileShapeBuilder entry = ClientIOException.tileShapeBuilders[index];
			ClientIOException.tileShapeBuilders[index] = null;
			// The delay counts down across ticks, and the sound is tried only from the tick after
			// it reaches 0 or below.
			if (entry.sizeY > 0) {
				entry.sizeY -= elapsedMs;
				ClientIOException.tileShapeBuilders[kept++] = entry;
				continue;
			}
			SoundSample sample = null;
			// While the loader is busy, sample stays null and the entry waits.
			if (loader.isReady(false)) {
				try {
					sample = loader.loadFromPrimary(entry.originX, null, (byte) 82);
				} catch (RuntimeException missing) {
					// The archive has no such sound (CacheLoader.loadFromPrimary): it is dropped.
					continue;
				}
			}
			if (sample == null) {
				ClientIOException.tileShapeBuilders[kept++] = entry;
				continue;
			}
			// The preference scales the volume out of 127: rotation 255 at a preference of 64
			// gives 128.
			int volume = entry.rotation * (entry.loadState == 3 ? StartupLoader.preferences.areaSoundVolume.getState(43) : StartupLoader.preferences.soundEffectsVolume.getState(43)) / 127;
			if (entry.sizeX != 0) {
				volume = volumeAt(entry.sizeX, volume);
			}
			if (volume <= 0 || sample.sampleBytes.length == 0) {
				continue;
			}
			// A sound played more than once loops over the whole of it when it has no loop range.
			if (entry.originZ > 1 && sample.loopStart >= sample.loopEnd) {
				sample = new SoundSample(sample.sampleRate, sample.sampleBytes, 0, sample.sampleBytes.length);
			}
			// 256 is the sound's own speed: a 22050 Hz sample on a 22050 Hz output at priority 256
			// gives 256. A priority of 0 or less counts as 256.
			int rate = (sample.sampleRate << 8) / Audio.sampleRate * (entry.priority > 0 ? entry.priority : 256) >> 8;
			SampleStream stream = SampleStream.create(sample, rate, volume, 8192);
			// originZ plays means originZ - 1 repeats after the first.
			stream.setLoopCount(entry.originZ - 1);
			MixerHolder.mixer.addChild(stream);
		}
		// Every slot from kept upward was nulled above, so dropped entries are not held.
		TimerState.unusedIntD = kept;
	}

	/** The volume of a sound heard at location from the local player: it falls to 0 at the radius. */
	private static final int volumeAt(int location, int volume) {
		Player listener = LocalPlayerHolder.localPlayer;
		if (listener == null || (location >> 24 & 3) != listener.plane) {
			return 0;
		}
		int radius = location & 0xff;
		int dx = Math.abs((location >> 16 & 0xff) - (listener.x >> 9));
		int dy = Math.abs((location >> 8 & 0xff) - (listener.z >> 9));
		// Distance is counted in tiles (x >> 9) along the longer axis.
		int distance = Math.max(dx, dy);
		if (radius == 0 || distance >= radius) {
			return 0;
		}
		// With radius 10 at distance 4, volume 200 becomes 120.
		return volume * (radius - distance) / radius;
	}
}
