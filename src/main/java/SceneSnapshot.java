/**
 * The type of SmoothAngle.cachedScene, which the tree only ever clears; nothing else of it is
 * used here.
 */
final class SceneSnapshot {
}
