import java.awt.Rectangle;

/**
 * Screen rectangles of the interface's top-level components, one slot per component drawn this
 * frame. The slot's index is also its index in the redraw flags, which are raised for every slot
 * that a changed area overlaps. The flags cover 100 slots, and so does this array.
 */
final class RectangleStore {

	static Rectangle[] rectangles = new Rectangle[100];

	static {
		// Filled at class load so each slot starts as an empty Rectangle rather than null.
		for (int i = 0; i < rectangles.length; i++) {
			rectangles[i] = new Rectangle();
		}
	}
}
