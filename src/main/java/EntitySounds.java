/**
 * Makes the sounds of the scene's mobs play where they stand (ActorRegistry.listB for NPCs,
 * SceneData.sceneList for players; GlHandle.updateSprites plays them,
 * ProfileGatedOption.clearInteraction takes an NPC's out again).
 */
final class EntitySounds {

	/**
	 * Adds the sound of npc, or of player, at tile (x, y) of plane (WidgetDecoder.decodeEntries,
	 * for an npc whose definition has sounds, CachedDefinition.isActive). A loc's sound (loc) is
	 * not kept here. Callers pass 19515.
	 */
	static final void update(int level, int plane, LocDefinition loc, int guard, int x, Npc npc, int y, Player player) {
		// Neither npc nor player: nothing is added.
		if (npc == null && player == null)
			return;
		// A new record on every call, so calling twice for the same mob adds it twice.
		ActorRecord attachment = new ActorRecord();
		attachment.plane = plane;
		// When both are given, only npc is kept and player is ignored.
		if (npc != null) {
			attachment.actor = npc;
			ActorRegistry.listB.add((byte) 0, attachment);
		} else {
			attachment.actor2 = player;
			SceneData.sceneList.add((byte) 0, attachment);
		}
	}
}
