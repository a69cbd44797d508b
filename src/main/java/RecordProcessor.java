/**
 * Plays the sound of an ActorRecord (GlHandle.updateSprites, once a cycle for each record): its
 * volume falls off with the distance from the listener at (originX, originY) to the record's area
 * x..endX, y..endY, and is 0 on another plane. The sample for record.key is loaded through
 * BufferQueueStream.loader and played into MixerHolder.mixer as record.pending; when the key
 * changes, GlHandle drops the samples and the stream is started again here.
 */
final class RecordProcessor {
	/** The distance, in fine units, at which a sound falls silent: ten tiles. */
	static final int RANGE = 10 << 9;

	/**
	 * level is the volume at no distance (0 to 256); plane the listener's plane. Callers pass
	 * 24828.
	 */
	static final void process(int originY, int originX, ActorRecord record, int guard, int plane, int level) {
		// Zero inside the area; outside it, the gap to the nearest edge.
		int dx = originX < record.x ? record.x - originX : originX > record.endX ? originX - record.endX : 0;
		int dy = originY < record.y ? record.y - originY : originY > record.endY ? originY - record.endY : 0;
		// The larger of the two gaps, so equal-distance points lie on a square around the area.
		int distance = Math.max(dx, dy);
		// An actor's plane takes precedence over the record's own.
		int recordPlane = record.actor != null ? record.actor.plane : record.actor2 != null ? record.actor2.plane : record.plane;
		// Linear fall-off: level 256 at 2560 fine units gives volume 128.
		int volume = recordPlane != plane || distance >= RANGE ? 0 : level * (RANGE - distance) / RANGE;
		// A finished stream is forgotten so that a new one can start.
		if (record.pending != null && !record.pending.isActive())
			record.pending = null;
		if (record.key == -1 || volume <= 0 || MixerHolder.mixer == null) {
			// Out of hearing or without a sound: the stream stops and is started again later.
			if (record.pending != null) {
				if (MixerHolder.mixer != null)
					MixerHolder.mixer.remove(record.pending);
				record.pending = null;
			}
			return;
		}
		// Already playing, so only the volume follows the distance.
		if (record.pending != null) {
			record.pending.fadeTo(0, volume);
			return;
		}
		if (record.resourceA == null) {
			if (BufferQueueStream.loader == null)
				return;
			record.resourceB = record.resourceA;
			record.resourceA = BufferQueueStream.loader.loadFromPrimary(record.key, null, (byte) 82);
			// Not loaded yet; tried again on a later cycle.
			if (record.resourceA == null)
				return;
		}
		// 256 plays at the sample's own speed. A 22050 Hz sample on a 44100 Hz mixer gives 128.
		int rate = Audio.sampleRate > 0 ? (record.resourceA.sampleRate << 8) / Audio.sampleRate : 256;
		SampleStream stream = SampleStream.create(record.resourceA, rate, volume, 8192);
		// A looping sound repeats its loop range for as long as it is heard.
		stream.setLoopCount(record.flagA ? -1 : 0);
		MixerHolder.mixer.addChild(stream);
		record.pending = stream;
	}
}
