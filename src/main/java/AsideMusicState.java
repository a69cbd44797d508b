/** The music state put aside while a jingle plays (JingleMusicState.createOrCopyEntry, CanvasView.refresh). */
final class AsideMusicState {
	/**
	 * Kept apart so the jingle can take the place of the current music state.
	 */
	SceneState state;
}
