/**
 * A region update (SceneOpcodes.handleSceneOpcode): an item that only other players see, within the chunk of ChunkX and ChunkY.
 */
final class ForeignItemOpcodes {
	/**
	 * Made once when the class loads and shared by every decode.
	 */
	static TextDecoder foreignItemPacket = new TextDecoder(11, 7);
}
