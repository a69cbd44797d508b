/**
 * The sounds playing for NPCs (ActorRecord, added by EntitySounds.update; GlHandle.updateSprites
 * updates them and ProfileGatedOption.clearInteraction takes a mob's out).
 */
final class ActorRegistry {
	/**
	 * Holds only the records whose actor is set; area sounds are in RecordRegistry.listA.
	 */
	static EntityList listB = new EntityList();
}
