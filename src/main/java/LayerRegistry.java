/**
 * The layers grounds have made for the scene (RegionScene.createLayer), kept for reuse;
 * RegionScene.clearStatics empties it.
 */
final class LayerRegistry {
	/**
	 * 64 is the capacity the NodeCache is made with.
	 */
	static NodeCache layers = new NodeCache(64);
}
