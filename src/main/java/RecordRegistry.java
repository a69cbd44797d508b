/**
 * The sounds of scene areas (ActorRecord without a mob), played every cycle by
 * GlHandle.updateSprites whatever its mode.
 */
final class RecordRegistry {
	/**
	 * Starts empty when the class loads; its entries are ActorRecords without a mob.
	 */
	static EntityList listA = new EntityList();
}
