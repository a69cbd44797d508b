/** A map element of the world map where it is drawn: its screen box and the element (info). */
final class TrackedObject extends Resource {
	MapElementInfo info;
	int minX;
	int maxX;
	int minY;
	int maxY;

	/** Whether point (x, y) of the screen lies in the element's box. Callers pass 2. */
	final boolean isInBounds(int guard, int x, int y) {
		// All four edges are inclusive, so a point exactly on maxX or maxY counts as inside.
		return x >= minX && x <= maxX && y >= minY && y <= maxY;
	}
}
