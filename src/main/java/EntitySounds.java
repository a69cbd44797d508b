/**
 * Makes the sounds of the scene's mobs play where they stand (Attachments.active,
 * ProfileGatedOption.clearInteraction takes a mob's out again).
 */
final class EntitySounds {

	/**
	 * Adds the sound of npc, or of player, at tile (x, y) of plane (WidgetDecoder.decodeEntries,
	 * for an npc whose definition has sounds, CachedDefinition.isActive). A loc's sound (loc) is
	 * not kept here. Callers pass 19515.
	 */
	static final void update(int level, int plane, LocDefinition loc, int guard, int x, Npc npc, int y, Player player) {
		Mob owner = npc != null ? npc : player;
		if (owner == null)
			return;
		EntityAttachment attachment = new EntityAttachment();
		attachment.owner = owner;
		Attachments.active.add((byte) 0, attachment);
	}
}
