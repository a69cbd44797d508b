/**
 * A region update (SceneOpcodes.handleSceneOpcode): a message at a tile, within the chunk of ChunkX and ChunkY.
 */
final class MessageOpcodes {
	/**
	 * A single descriptor is shared by every area message update.
	 */
	static TextDecoder areaMessagePacket = new TextDecoder(8, 8);
}
