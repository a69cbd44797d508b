/**
 * The sound a player makes by its movement (GlHandle.updateSprites): only a player shown as an
 * NPC has one, the one the NPC's definition gives for the movement sequence it stands or moves
 * with, as TextLookup.getSequenceValue picks it for an NPC.
 */
final class SequenceLookup {
	/** -1 when the player has no NPC form or no definition; callers pass -23. */
	static final int getSequenceValue(Player player, byte guard) {
		CachedDefinition definition = Player.formDefinition(player);
		if (definition == null)
			return -1;
		if (definition.childIds != null) {
			// A varbit-driven definition gives way to its child for the current varps; no child
			// means no sound.
			definition = definition.getVarbitChild(VarpHolder.clientVarps, -1);
			if (definition == null)
				return -1;
		}
		int value = definition.otherMovementValue;
		CacheEntry2 animationSet = player.getRenderConfig(-1);
		// No target or a stance override gives idle; slots A to D walk, E to H run, and any other
		// target keeps otherMovementValue.
		if (player.targetId == -1 || player.stanceOverride)
			value = definition.idleValue;
		else if (player.targetId == animationSet.slotA || player.targetId == animationSet.slotB || player.targetId == animationSet.slotC || player.targetId == animationSet.slotD)
			value = definition.walkValue;
		else if (player.targetId == animationSet.slotE || player.targetId == animationSet.slotF || player.targetId == animationSet.slotG || player.targetId == animationSet.slotH)
			value = definition.runValue;
		return value;
	}
}
