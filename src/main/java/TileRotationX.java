/** Statics of the music, as ResourceCache4.drawScene reads them. */
final class TileRotationX {
	/**
	 * Whether the music is held back (MuteSetting.suppressed), so that a jingle leaves the track
	 * being played alone. Callers pass 21573.
	 */
	static final boolean isBlocked(int guard) {
		return MuteSetting.suppressed;
	}
}
