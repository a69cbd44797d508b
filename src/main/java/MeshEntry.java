/**
 * A cache of meshes, which RecordHeader.resetAllCaches sweeps by age with the others; nothing in the
 * code puts entries in it yet.
 */
final class MeshEntry {
	/**
	 * 64 is the size given to the NodeCache.
	 */
	static NodeCache meshCache = new NodeCache(64);
}
