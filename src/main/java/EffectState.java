/**
 * Per skill, the player's current level, which boosts and drains move away from the level the
 * experience gives (LevelTable.levels).
 */
final class EffectState {
	/**
	 * One slot per skill, 25 in all; skill indexes must stay below 25.
	 */
	static int[] levelValues = new int[25];
}
