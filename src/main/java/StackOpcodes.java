/**
 * A region update (SceneOpcodes.handleSceneOpcode): changes the amount of an item lying on a tile, within the chunk of ChunkX and ChunkY.
 */
final class StackOpcodes {
	/**
	 * Made once when the class loads and shared by every stack update.
	 */
	static TextDecoder updateStackPacket = new TextDecoder(2, 7);
}
