/** The music state put aside while a jingle plays (ResourceSub5.createOrCopyEntry, CanvasView.refresh). */
final class ResourceSub34Sub3 {
	SceneState state;
}
