/** The images of the tiled frame's tiles, in the order of TileCache.tileKeys. */
final class TileSprites {
	/**
	 * Must have as many entries as tileKeys; entry i is tile i.
	 */
	static CacheEntry[] tiles;
}
