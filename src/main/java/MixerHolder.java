/**
 * The mixer that sound effects are played into; EdgeDetectOperation.initEngine makes it and hands
 * it to the second output (ResourceCache2.soundMixer).
 */
final class MixerHolder {
	/**
	 * Null until EdgeDetectOperation.initEngine has made it.
	 */
	static AudioMixer mixer;
}
