/**
 * A region update (SceneOpcodes.handleSceneOpcode): changes a loc's model, within the chunk of ChunkX and ChunkY.
 */
final class LocModelOpcodes {
	/**
	 * A single shared instance is used for every update of this kind.
	 */
	static TextDecoder locModelPacket = new TextDecoder(10, 3);
}
