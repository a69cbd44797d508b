/**
 * A region update (SceneOpcodes.handleSceneOpcode): removes a loc, within the chunk of ChunkX and ChunkY.
 */
final class Actor {
	/**
	 * Positions in this packet only make sense once ChunkX and ChunkY name the chunk.
	 */
	static TextDecoder removeLocPacket = new TextDecoder(0, 2);
}
