/**
 * A region update (SceneOpcodes.handleSceneOpcode): plays a sound in an area around a tile, within the chunk of ChunkX and ChunkY.
 */
final class ClientStatus {
	/**
	 * One shared descriptor for this region update is made when the class loads.
	 */
	static TextDecoder areaEffectPacket = new TextDecoder(1, 8);
}
