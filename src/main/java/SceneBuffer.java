/** The type of a field of a queued sound entry (TileShapeBuilder); no file reads or sets it yet. */
final class SceneBuffer {
}
