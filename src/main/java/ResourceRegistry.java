/**
 * The MIDI readers kept open, which SoundMixer.disposeAll releases all at once.
 */
final class ResourceRegistry {
	/**
	 * The readers are released together by SoundMixer.disposeAll, not one at a time.
	 */
	static TrackReader[] resources;
}
