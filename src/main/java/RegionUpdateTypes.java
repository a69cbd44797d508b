/**
 * The region updates (SceneOpcodes.handleSceneOpcode) by id, as a batch of updates for a chunk
 * names them: each update in the batch starts with its id.
 */
final class RegionUpdateTypes {
	/** Every caller passes 54. */
	static final TextDecoder[] getAll(byte guard) {
		// The array index is the update id, so this order must match the ids in a batch; a new
		// array is built on each call.
		return new TextDecoder[] { Actor.removeLocPacket, ClientStatus.areaEffectPacket, StackOpcodes.updateStackPacket,
				ReadAheadBuffer.decoder, ResourceCache4.textDecoder, GameClock.addLocPacket, TextOpcodes.sceneTextPacket,
				GroundItems.removeItemPacket, MessageOpcodes.areaMessagePacket, LocAnimOpcodes.locAnimPacket,
				LocModelOpcodes.locModelPacket, ForeignItemOpcodes.foreignItemPacket, LookupCache.decoder,
				TileProjectileOpcodes.tileProjectilePacket, CustomLocOpcodes.customLocPacket };
	}
}
