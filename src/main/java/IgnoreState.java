/**
 * How many names the ignore list holds (the names are in DisplayState.ignoreNames, the names they
 * had before in SceneTile.labels).
 */
final class IgnoreState {
	/**
	 * Must match the names held in DisplayState.ignoreNames.
	 */
	static int count;
}
