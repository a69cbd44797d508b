/**
 * What owns an AreaBounds: the area whose two rectangles it holds.
 */
interface BoundsOwner {
}
