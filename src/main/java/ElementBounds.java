/**
 * Where a map element was drawn in the current pass (MinimapPainter.drawEntityLabel): the box of
 * its icon and the box of its label, in screen coordinates; parts it does not have stay 0.
 */
final class ElementBounds extends Resource {
	BufferPool element;
	int iconLeft;
	int iconTop;
	int iconRight;
	int iconBottom;
	int labelLeft;
	int labelTop;
	int labelRight;
	/**
	 * A part the element does not have keeps all four of its values at 0.
	 */
	int labelBottom;

	ElementBounds(BufferPool element) {
		this.element = element;
	}
}
