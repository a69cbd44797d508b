/**
 * A graphic (spot animation) playing on a mob, one per slot: which graphic, its height offset,
 * the cycle it starts at, its frame and loop count.
 */
final class AnimSlot {
	/** The graphic's id, -1 for none. */
	int animId = -1;
	/** 0 while playing, -1 while waiting for endTick. */
	int flagA;
	/** How far above the ground the graphic plays. */
	int delay;
	/**
	 * The graphic's frame now shown; loopCount counts the times it has restarted.
	 */
	int frame;
	int loopCount;
	/** The speed step of the graphic, -1 for its own. */
	int ticks;
	/** The game cycle (TimeSource.defaultValue) the graphic starts at. */
	int endTick;
	/** The rotation of the graphic, 0 to 7. */
	int slot;
}
