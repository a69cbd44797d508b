/** The music state put aside while a jingle plays (JingleMusicState.createOrCopyEntry, CanvasView.refresh). */
final class ResourceSub34Sub3 {
	SceneState state;
}
