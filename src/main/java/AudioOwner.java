/**
 * The sound data that a mixer node plays. While SoundMixer rebuilds its slot lists, sequence2
 * adds up the latency of the nodes already let through for this sound, so a sound heard from many
 * nodes at once is mixed only as far as the budget goes; SourceUpdater sets it back to 0 before
 * each pass.
 */
abstract class AudioOwner extends Resource {
	/**
	 * Set to 0 at the start of each SoundMixer pass, it only grows during that pass.
	 */
	int sequence2;
}
