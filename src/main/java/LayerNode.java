/**
 * A layer a ground made for the scene, as RegionScene keeps the last one (cachedLayer).
 */
final class LayerNode extends DualLinkNode {
}
