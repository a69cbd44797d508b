/**
 * A region update (SceneOpcodes.handleSceneOpcode): shows text over a tile, within the chunk of ChunkX and ChunkY.
 */
final class TextOpcodes {
	/**
	 * Made once and shared by every text region update.
	 */
	static TextDecoder sceneTextPacket = new TextDecoder(6, -1);
}
