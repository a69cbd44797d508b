/**
 * The screen rectangle a model was drawn into, for one model of a SceneEntry: minX..maxX by
 * minY..maxY widened by padding, and whether the model was drawn at all (active).
 */
final class ScreenBox {
	boolean active;
	int minX;
	int maxX;
	int minY;
	int maxY;
	int padding;

	/** Whether point (x, y) lies in the box widened by padding on every side. */
	final boolean contains(int x, int y) {
		// The bounds are inclusive: minX 10, maxX 20 and padding 2 accept x from 8 to 22; active
		// is not checked.
		return x >= minX - padding && x <= maxX + padding && y >= minY - padding && y <= maxY + padding;
	}
}
