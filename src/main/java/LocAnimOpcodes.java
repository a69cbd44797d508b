/**
 * A region update (SceneOpcodes.handleSceneOpcode): animates a loc, within the chunk of ChunkX and ChunkY.
 */
final class LocAnimOpcodes {
	/**
	 * Made when the class initialises, so it is never null before use.
	 */
	static TextDecoder locAnimPacket = new TextDecoder(9, 4);
}
