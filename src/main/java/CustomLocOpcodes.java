/**
 * A region update (SceneOpcodes.handleSceneOpcode): a loc with its own recolours, within the chunk of ChunkX and ChunkY.
 */
final class CustomLocOpcodes {
	/**
	 * One descriptor is shared by every custom loc update.
	 */
	static TextDecoder customLocPacket = new TextDecoder(14, 11);
}
