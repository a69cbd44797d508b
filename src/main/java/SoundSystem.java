/**
 * Stops the sounds of the area being left (RegionLoader): the sounds still queued
 * (SoundEventQueue) are dropped, and the sample streams playing in the sound mixer
 * (MixerHolder.mixer) stop, fading out over a tenth of a second when fade is set. A mob's or an
 * area's sound that is still heard in the new area starts again (RecordProcessor).
 */
final class SoundSystem {

	static final void stopAll(int guard, boolean fade) {
		if (ClientIOException.tileShapeBuilders != null) {
			// Only the first unusedIntD slots can hold entries.
			for (int index = 0; index < TimerState.unusedIntD; index++) {
				ClientIOException.tileShapeBuilders[index] = null;
			}
		}
		// The count is reset even when the array is null.
		TimerState.unusedIntD = 0;
		AudioMixer mixer = MixerHolder.mixer;
		if (mixer == null) {
			return;
		}
		// The mixer is locked so that its children do not change while they are walked.
		synchronized (mixer) {
			for (AudioNode node = mixer.firstChild(); node != null; node = mixer.nextChild()) {
				// Audio.sampleRate / 10 is a tenth of a second, 2205 frames at 22050 Hz; without
				// fade it is 0.
				if (node instanceof SampleStream) {
					((SampleStream) node).fadeOut(fade ? Audio.sampleRate / 10 : 0);
				}
			}
		}
	}
}
