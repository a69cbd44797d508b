/**
 * As a holder: the track waiting to follow the current one, which is dropped when another track
 * is selected.
 */
final class ToolkitImpl {
	/**
	 * Static, so one queued track is shared by the whole client.
	 */
	static MidiSong queuedTrack;
}
