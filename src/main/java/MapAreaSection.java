/**
 * A piece of a world map area (MapArea): a rectangle on one plane and the rectangle it is drawn
 * at, both as inclusive tile bounds. MapArea.recalculateBounds takes the area's extent from the
 * drawn rectangles: sizeMax and sizeMin are their low x and y, offsetMax and offsetMin their high
 * x and y.
 */
final class MapAreaSection extends Resource {
	int plane;
	int sourceMinX;
	int sourceMinY;
	int sourceMaxX;
	int sourceMaxY;
	/**
	 * Despite their names, sizeMax and sizeMin hold the drawn rectangle's low x and y.
	 */
	int sizeMax;
	int sizeMin;
	/**
	 * offsetMax and offsetMin hold the drawn rectangle's high x and y.
	 */
	int offsetMax;
	int offsetMin;

	/**
	 * In the order of the area file (MiscUtils.decodeBundle): the plane, the source rectangle
	 * (low x, low y, high x, high y) and the drawn rectangle in the same order.
	 */
	MapAreaSection(int plane, int sourceMinX, int sourceMinY, int sourceMaxX, int sourceMaxY, int drawnMinX, int drawnMinY, int drawnMaxX, int drawnMaxY) {
		this.plane = plane;
		this.sourceMinX = sourceMinX;
		this.sourceMinY = sourceMinY;
		this.sourceMaxX = sourceMaxX;
		this.sourceMaxY = sourceMaxY;
		sizeMax = drawnMinX;
		sizeMin = drawnMinY;
		offsetMax = drawnMaxX;
		offsetMin = drawnMaxY;
	}

	/** Whether (x, y) lies in the source rectangle; MapArea passes y first. */
	final boolean containsPoint(int y, int x, byte guard) {
		// Bounds are inclusive: with source x from 10 to 17, both 10 and 17 lie inside.
		return x >= sourceMinX && x <= sourceMaxX && y >= sourceMinY && y <= sourceMaxY;
	}

	/** Puts the plane and where (x, y) of the source rectangle is drawn into out[0..2]. */
	final void mapPoint(int guard, int x, int y, int[] out) {
		out[0] = plane;
		// Shifts by the corner difference: source x 12, with source low 10 and drawn low 40, is
		// drawn at 42.
		out[1] = x - sourceMinX + sizeMax;
		out[2] = y - sourceMinY + sizeMin;
	}

	/** Whether (x, y) lies in the drawn rectangle; MapArea passes y first. */
	final boolean containsMappedPoint(byte guard, int y, int x) {
		return x >= sizeMax && x <= offsetMax && y >= sizeMin && y <= offsetMin;
	}

	/** Puts the plane and the point of the source rectangle drawn at (x, y) into out[0..2]. */
	final void unmapPoint(int y, int guard, int x, int[] out) {
		out[0] = plane;
		// The inverse of mapPoint: drawn x 42, with drawn low 40 and source low 10, gives 12.
		out[1] = x - sizeMax + sourceMinX;
		out[2] = y - sizeMin + sourceMinY;
	}

	/** Whether (x, y) on plane level lies in the source rectangle; MapArea passes y first. */
	final boolean containsPointOnLevel(byte guard, int y, int x, int level) {
		// The plane is tested first; a point on another plane is never inside.
		return level == plane && containsPoint(y, x, guard);
	}
}
