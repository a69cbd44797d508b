/**
 * Volumes the server set for sounds by id, 0 to 255, which playing sounds follow; a sound
 * without an entry plays at the volume it was started with. An audio reset forgets them all.
 */
final class SoundVolumes {
	private final java.util.HashMap<Integer, Integer> volumes = new java.util.HashMap<Integer, Integer>();

	/** Sets the volume of sound soundId. Callers pass -103 or -101. */
	final synchronized void setVolumeA(int volume, int guard, int soundId) {
		// & 0xff keeps only the low byte, so 300 becomes 44.
		volumes.put(Integer.valueOf(soundId), Integer.valueOf(volume & 0xff));
	}

	/** Sets the volume of sound soundId. Callers pass 109 or 107. */
	final synchronized void setVolumeB(int volume, int soundId, int guard) {
		// This one clamps instead: 300 becomes 255 and -5 becomes 0.
		volumes.put(Integer.valueOf(soundId), Integer.valueOf(Math.max(0, Math.min(255, volume))));
	}

	/** Forgets every volume. Every caller passes -71. */
	final synchronized void reset(byte guard) {
		volumes.clear();
	}
}
