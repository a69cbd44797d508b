/**
 * A cache of shapes, which RecordHeader.resetAllCaches sweeps by age with the others; nothing in the
 * code puts entries in it yet.
 */
final class ShapeEntry {
	/**
	 * Empty as the code stands, so a sweep of it finds nothing.
	 */
	static NodeCache shapeCache = new NodeCache(64);
}
