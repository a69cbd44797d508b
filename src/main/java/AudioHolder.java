/**
 * The volumes the server sets for sounds that are playing (SoundVolumes).
 */
final class AudioHolder {
	/**
	 * One shared instance, made when the class loads, for every playing sound.
	 */
	static SoundVolumes soundMixer = new SoundVolumes();
}
