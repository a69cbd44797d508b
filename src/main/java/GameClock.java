/**
 * A region update (SceneOpcodes.handleSceneOpcode): adds a loc, within the chunk of ChunkX and ChunkY.
 */
final class GameClock {
	/**
	 * Made once when the class loads and shared by every decode.
	 */
	static TextDecoder addLocPacket = new TextDecoder(5, 4);
}
