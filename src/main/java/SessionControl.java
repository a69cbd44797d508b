/**
 * The hint icon over an npc or a player, and the reset of the interfaces the server asks for.
 */
final class SessionControl {
	/** 1 for an npc, 10 for a player, -1 for no hint. */
	static int hintType = -1;
	/** The index of the npc or player the hint is over, or -1. */
	static int hintIndex = -1;

	/** Every caller passes 0. */
	static final void setHintTarget(int guard, int type, int index) {
		// Pass type -1 with index -1 to remove the hint.
		hintType = type;
		hintIndex = index;
	}

	/**
	 * Closes every interface open inside a component and forgets the slot settings the server
	 * gave. Every caller passes 102.
	 */
	static final void resetInterfaces(byte guard) {
		for (SpriteNode node = (SpriteNode) SessionHolder.spriteTable.first((byte) -124); node != null; node = (SpriteNode) SessionHolder.spriteTable.next(true))
			WaterConfig.closeSubInterface(node, true, 75, false);
		// Slot settings are dropped only after every sub-interface is closed.
		FlagTables.flagTable.clear(-11294);
		// Skipped when no index is active (-1).
		if (TileEntry.activeIndex != -1)
			ClientStateMgr.setSet(-13540, TileEntry.activeIndex, 1);
	}
}
