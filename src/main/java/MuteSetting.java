/**
 * Whether music changes are held back: while set, GameState.updateSelectedItem neither stops the
 * music nor starts another track.
 */
final class MuteSetting {
	/**
	 * Defaults to false, so music changes apply until something sets it.
	 */
	static boolean suppressed;
}
