/**
 * The game cycle (TimeSource.defaultValue) when a clan channel last changed, and the view reset that comes
 * with a new root interface.
 */
final class ClanTimer {
	/**
	 * It is compared with TimeSource.defaultValue, the game cycle count.
	 */
	static int lastUpdate;

	/** Closes every interface open inside a component before the root changes. Callers pass 11. */
	static final void resetView(int guard) {
		// Every node in SessionHolder.spriteTable is visited and its sub-interface closed before
		// the root changes.
		for (SpriteNode node = (SpriteNode) SessionHolder.spriteTable.first((byte) -124); node != null; node = (SpriteNode) SessionHolder.spriteTable.next(true))
			WaterConfig.closeSubInterface(node, true, 75, false);
	}
}
