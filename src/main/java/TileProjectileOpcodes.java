/**
 * A region update (SceneOpcodes.handleSceneOpcode): a projectile from a tile, within the chunk of ChunkX and ChunkY.
 */
final class TileProjectileOpcodes {
	/**
	 * Built once at class load and shared by every projectile update.
	 */
	static TextDecoder tileProjectilePacket = new TextDecoder(13, 16);
}
