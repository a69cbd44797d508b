/**
 * Where a map element's tooltip was drawn (TileSearch.drawTooltip): the icon's box (minX1..maxX1,
 * minY1..maxY1) and the box of its text (minX2..maxX2, minY2..maxY2, -2 without text), with the
 * element it belongs to.
 */
final class TooltipResource extends Resource {
	BufferPool source;
	int minX1;
	int maxX1;
	int minY1;
	int maxY1;
	int minX2;
	int maxX2;
	int minY2;
	int maxY2;

	/**
	 * Only the element is set here, and both boxes stay at 0 until a tooltip is drawn.
	 */
	TooltipResource(BufferPool source) {
		this.source = source;
	}
}
